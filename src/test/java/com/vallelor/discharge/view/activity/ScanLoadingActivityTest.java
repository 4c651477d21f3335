/*
 * Opens the power-bank loading screen directly with an explicit intent and checks its title.
 * Finishing it must set the downward exit animation and remove it from the app's activity stack.
 * Destroying it must then unsubscribe the subscription it keeps in a private field.
 */
package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vallelor.discharge.R;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.common.utils.ActivityStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import rx.Subscription;

/** The "preparing the power bank" screen, registered though nothing in the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class ScanLoadingActivityTest {

    @Test
    public void showsReadyBatteryAndClosesWithItsAnimation() throws Exception {
        ActivityController<ScanLoadingActivity> controller = Robolectric.buildActivity(ScanLoadingActivity.class,
                new Intent(TestHost.app(), ScanLoadingActivity.class)).setup();
        ScanLoadingActivity loading = controller.get();
        assertEquals(loading.getString(R.string.ready_battery), RentTestBase.text(loading, R.id.tv_title));
        loading.finish();
        assertEquals(R.anim.translate_down, shadowOf(loading).getPendingTransitionExitAnimationResourceId());
        // After finish, the screen is no longer the stack's current activity.
        assertNotEquals(loading, ActivityStack.getInstance().currentActivity());

        // The private subscription is read by reflection before the screen is destroyed, so its
        // state can be checked after destroy.
        Field field = ScanLoadingActivity.class.getDeclaredField("subscription");
        field.setAccessible(true);
        Subscription events = (Subscription) field.get(loading);
        controller.pause().stop().destroy();
        assertTrue(events.isUnsubscribed());
    }
}
