/*
 * Checks the launch path through SplashActivity: the stored session is read back into ApiConfig,
 * the splash shows its background picture, and only after about 3.4 seconds does it finish and
 * start the next screen. afterSplash is the shared timing check; it returns the intent the splash
 * started, and each test builds that screen from it. MainActivity follows when first_open is
 * stored as true, and WelcomeActivity follows otherwise; skipping the welcome page stores the flag
 * and leads to MainActivity. A back press on the splash cancels the pending start.
 */
package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallelor.discharge.MarsApp;
import com.vallelor.discharge.R;
import com.vallelor.discharge.ServerTest;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

/** The start: stored session, splash picture, then the map (or the welcome page on a first open). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest extends ServerTest {

    private final MarsApp app = TestHost.app();

    /**
     * Time is measured from before the splash is built, so the 3.4 s deadline also covers building
     * and the wait for the picture; the one intent the splash started is returned, and
     * getNextStartedActivity removes it from the queue.
     */
    private Intent afterSplash() throws Exception {
        long start = SystemClock.uptimeMillis();
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the background ImageView holds a drawable, so the timing checks run
                // only once the picture is up.
                return ((ImageView) splash.findViewById(R.id.iv_bg)).getDrawable() != null;
            }
        });
        // Settles for whatever is left of 3400 ms since start: if building and loading took 600
        // ms, this settles 2800 ms and stops just short of the deadline.
        TestHost.settle(start + 3400 - SystemClock.uptimeMillis());
        // Nothing may have started before the deadline, so a splash that moves on early fails
        // here.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        TestHost.settle(100);
        // 100 ms past the deadline the splash must already be finishing itself.
        assertTrue(splash.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void storedSessionIsRestoredAndSplashLeadsToTheMap() throws Exception {
        LoginResultBean user = TestHost.login(server, "13700000001");
        SharedPrefs.put(app, "user_id", String.valueOf(user.getUserId()));
        SharedPrefs.put(app, "token", user.getToken());
        // first_open stored as true is what sends the splash to MainActivity instead of the
        // welcome page, as the second test shows.
        SharedPrefs.put(app, "first_open", true);
        // Reads user_id and token back from SharedPrefs into ApiConfig's static fields, which the
        // next two assertions check.
        app.restoreUserSession();
        assertEquals(String.valueOf(user.getUserId()), ApiConfig.userId);
        assertEquals(user.getToken(), ApiConfig.token);
        assertTrue(app.isLoggedIn());

        Intent next = afterSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the very intent the splash started, so any extras it carries reach
        // MainActivity; the toolbar title must be the app name.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(app.getString(R.string.app_name), ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void firstOpenShowsTheWelcomePageWhichLeadsToTheMap() throws Exception {
        Intent next = afterSplash();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        // Skipping with no view given must start MainActivity and store first_open as true, the
        // value the first test pre-sets to bypass this page.
        welcome.onSkipPressed(null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue((Boolean) SharedPrefs.get(app, "first_open", false));
        assertNotNull(Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rl_toolbar));
    }

    @Test
    public void backOnTheSplashOpensNothingAfterIt() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back is pressed before the delay ends, and the controller then takes the activity
        // through pause, stop and destroy.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // 4000 ms is past the 3400 ms deadline, so a start still scheduled after the back press
        // would have been queued by now.
        TestHost.settle(4000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
