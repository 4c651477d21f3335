/*
 * Sends JPush intents as app-wide broadcasts, which Robolectric delivers to the receivers declared
 * in the manifest, and checks what they start. An opened notification starts SplashActivity in a
 * new task only while AppStateUtil counts no live activity. Once an activity has been created,
 * that intent and the received-notification, message and connection-change broadcasts start
 * nothing. The live count is reset by reflection first, because its value cannot be relied on.
 */
package com.vallelor.discharge.view.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.common.utils.AppStateUtil;
import com.vallelor.discharge.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import cn.jpush.android.api.JPushInterface;

/** Push intents as the push service broadcasts them to the app's manifest receiver. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    @Test
    public void openedNotificationStartsTheAppOnlyWhenItIsNotRunning() throws Exception {
        // A fresh process has no screen alive (Robolectric keeps static fields from earlier tests).
        Field live = AppStateUtil.class.getDeclaredField("liveActivities");
        // The field is found by name, so renaming it in AppStateUtil makes getDeclaredField throw
        // NoSuchFieldException; setInt on a null target works because the field is a static int.
        live.setAccessible(true);
        live.setInt(null, 0);
        Application app = TestHost.app();
        // The extra carries the push's JSON payload; only the start of SplashActivity is checked,
        // not what is done with orderNo.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"orderNo\":\"CD1\"}");

        app.sendBroadcast(opened);
        // Broadcasts are delivered on the main looper, so it is idled before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // An activity started from a receiver's context, outside any activity, needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // With a screen up, the opened notification and the other push intents start nothing.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create();
        app.sendBroadcast(opened);
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "hi"));
        app.sendBroadcast(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE)
                .putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true));
        shadowOf(Looper.getMainLooper()).idle();
        // null means that none of the four broadcasts since the first one was consumed started an
        // activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        screen.destroy();
    }
}
