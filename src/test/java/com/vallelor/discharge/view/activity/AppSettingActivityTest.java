/*
 * Walks from the settings screen into the user guide, checks the titles and addresses of the web
 * pages it opens, then logs out and checks what logout clears and what it keeps. A listener on
 * RxBus collects the code of every MessageEvent posted during the run. UserCenterActivity is
 * opened first so the test can see that logout also finishes screens opened before settings.
 */
package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vallelor.discharge.R;
import com.vallelor.discharge.ServerTest;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.base.MessageEvent;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.utils.RxBus;
import com.vallelor.discharge.common.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class AppSettingActivityTest extends ServerTest {

    @Test
    public void opensUserGuidePagesAndLogsOutKeepingFirstOpen() throws Exception {
        TestHost.signIn(server, "13600136000");
        // first_open is stored before logout so the test can show that logout keeps it while
        // clearing the session keys.
        SharedPrefs.put(TestHost.app(), "first_open", true);
        final List<Integer> events = new ArrayList<Integer>();
        // Subscribing before any screen opens records every event posted during the run, including
        // the one logout posts.
        RxBus.getInstance().toObservable(MessageEvent.class).subscribe(new Action1<MessageEvent>() {
            @Override
            public void call(MessageEvent event) {
                events.add(event.getCode());
            }
        });
        // The user centre screen is never clicked; it only has to exist so that its finishing can
        // be asserted after logout.
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();

        settings.findViewById(R.id.rl_user_guide).performClick();
        // getNextStartedActivity takes intents in the order they were started, so each click is
        // followed by exactly one read.
        Intent guideIntent = shadowOf(TestHost.app()).getNextStartedActivity();
        assertEquals(UserGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, guideIntent).setup().get();
        guide.findViewById(R.id.relative_deposit).performClick();
        Intent web = shadowOf(TestHost.app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The deposit entry opens WebViewActivity with the guide_deposit title and the deposit
        // page address passed as extras.
        assertEquals(guide.getString(R.string.guide_deposit), web.getStringExtra("title"));
        assertEquals("http://www.app-host.example:8082/role/credit.html?&", web.getStringExtra("url"));
        guide.findViewById(R.id.relative_remaining).performClick();
        web = shadowOf(TestHost.app()).getNextStartedActivity();
        assertEquals(guide.getString(R.string.guide_remaining), web.getStringExtra("title"));

        settings.findViewById(R.id.rl_logout).performClick();
        // settle gives the work posted by the logout click time to run before its effects are
        // checked.
        TestHost.settle(200);
        assertTrue(events.contains(113));
        assertFalse(TestHost.app().isLoggedIn());
        assertNull(ApiConfig.userId);
        assertNull(ApiConfig.token);
        assertEquals("", SharedPrefs.get(settings, "user_id", ""));
        assertEquals("", SharedPrefs.get(settings, "token", ""));
        // first_open survives logout, while user_id and token are emptied in SharedPrefs and
        // ApiConfig.
        assertEquals(true, SharedPrefs.get(settings, "first_open", false));
        // All three screens opened here must be finishing, the guide included, even though logout
        // was pressed on settings.
        assertTrue(settings.isFinishing() && center.isFinishing() && guide.isFinishing());
    }
}
