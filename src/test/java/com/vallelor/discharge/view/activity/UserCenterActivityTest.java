/*
 * Checks the user centre screen against a funded account: the masked phone number, the balance net
 * of unfinished-order money, zero rent time and count, and which screen each tappable view opens,
 * including the two web pages with their title and url extras. It then changes the stored
 * user_info and posts RxBus events 111 and 105. The name, the avatar and the balance must be read
 * again without the screen being rebuilt.
 */
package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallelor.discharge.R;
import com.vallelor.discharge.ServerTest;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.base.MessageEvent;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.utils.RxBus;
import com.vallelor.discharge.common.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest extends ServerTest {

    @Test
    public void showsProfileAndBalanceOpensItsRowsAndRefreshesOnEvents() throws Exception {
        LoginResultBean user = TestHost.login(server, "13700137000");
        TestHost.fund(server, user, "20");
        TestHost.signIn(server, "13700137000");
        SharedPrefs.put(TestHost.app(), "not_finish_order_money", "3.5");
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // The phone number 13700137000 shows with its middle four digits masked.
        assertEquals("137****7000", text(center, R.id.tv_name));
        // 16.5 is the funded 20 less the 3.5 stored as not_finish_order_money; once that is stored
        // as 0 and event 105 is posted, the same string reads 20.0.
        assertEquals(center.getString(R.string.user_center_balance, 16.5), text(center, R.id.tv_balance));
        assertEquals("00:00:00", text(center, R.id.tv_rent_time));
        assertEquals("0", text(center, R.id.tv_rent_count));

        // Several views open the same screen, so each is clicked: the balance text and the wallet
        // row both open MyWalletActivity, and the rents and order rows both open MyOrderActivity.
        assertOpens(center, R.id.iv_head, MineInfoSettingActivity.class);
        assertOpens(center, R.id.tv_balance, MyWalletActivity.class);
        assertOpens(center, R.id.rl_wallet, MyWalletActivity.class);
        assertOpens(center, R.id.rl_rents, MyOrderActivity.class);
        assertOpens(center, R.id.rl_order, MyOrderActivity.class);
        assertOpens(center, R.id.rl_setting, AppSettingActivity.class);
        Intent use = assertOpens(center, R.id.rl_use, WebViewActivity.class);
        assertEquals(center.getString(R.string.center_use), use.getStringExtra("title"));
        assertEquals("http://www.app-host.example:8082/summary/useGuide.html", use.getStringExtra("url"));
        Intent invite = assertOpens(center, R.id.rl_invite, InviteFriendsActivity.class);
        assertEquals(center.getString(R.string.center_invite), invite.getStringExtra("title"));
        assertEquals("http://www.app-host.example:8082/share/invite.html", invite.getStringExtra("url"));

        LoginResultBean stored = SharedPrefs.getObject(center, "user_info", LoginResultBean.class);
        stored.setNickName("小红");
        // The avatar url points at the local test server, so the image load can complete within
        // the test.
        stored.setUserAvatar("http://localhost:" + server.getPort() + "/files/1");
        SharedPrefs.putJson(center, "user_info", stored);
        // Code 111 makes the screen read user_info again; the settle gives the bus delivery and
        // the redraw time to run.
        RxBus.getInstance().post(new MessageEvent(111, null));
        TestHost.settle(300);
        assertEquals("小红", text(center, R.id.tv_name));
        // Polls with the condition LoginActivityTest.loaded builds for the head image, until the
        // new avatar has been loaded into it.
        TestHost.waitFor(LoginActivityTest.loaded((ImageView) center.findViewById(R.id.iv_head)));
        SharedPrefs.put(center, "not_finish_order_money", "0");
        // Code 105 makes the screen work out the balance again from the stored money, now 0.
        RxBus.getInstance().post(new MessageEvent(105, null));
        TestHost.settle(300);
        assertEquals(center.getString(R.string.user_center_balance, 20.0), text(center, R.id.tv_balance));
    }

    private static String text(UserCenterActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Settles 100 ms before each click so work the previous click queued on the main looper has
     * run; the started intent is taken off the queue, so each call sees only the screen its own
     * click opened.
     */
    private static Intent assertOpens(UserCenterActivity activity, int id, Class<?> screen) throws Exception {
        TestHost.settle(100);
        activity.findViewById(id).performClick();
        Intent next = shadowOf(TestHost.app()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
