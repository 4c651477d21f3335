/*
 * Robolectric tests of the deposit screen. A refund is refused while a ride order is open and
 * zeroes the deposit once the order is finished. ride, finish, events, awaitDialog and awaitToast
 * come from WalletTestBase. Success is checked on screen, in the cached user, on the server and on
 * RxBus, and the screen then closes itself.
 */
package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vallelor.discharge.R;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyDepositActivityTest extends WalletTestBase {

    @Test
    public void refundIsRefusedDuringAnOrderThenZeroesTheDeposit() throws Exception {
        LoginResultBean user = TestHost.signIn(server, "13900000401");
        TestHost.fund(server, user, "20");
        // Signing in again after fund refreshes the cached user so that it carries the deposit.
        user = TestHost.signIn(server, "13900000401");
        String order = ride(user, "20010001");
        List<Integer> events = events();
        MyDepositActivity screen = Robolectric.buildActivity(MyDepositActivity.class).setup().get();
        assertEquals("¥100.00", text(screen, R.id.tv_money));

        click(screen, R.id.btn_return_deposit);
        awaitDialog("押金退还后将无法借用充电宝，确定要退还押金吗？");
        // In this confirm dialog, tv_cancel is the view that sends the refund, as the failure
        // toast that follows shows.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        awaitToast("退押金失败，请稍后重试");
        assertEquals("¥100.00", text(screen, R.id.tv_money));

        finish(user, order);
        click(screen, R.id.btn_return_deposit);
        // No awaitDialog precedes this click. The confirm dialog is expected to be showing as soon
        // as the button is clicked.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        awaitDialog(R.drawable.return_deposit_success_pic);
        assertEquals("¥0.00", text(screen, R.id.tv_money));
        assertEquals(0.0, SharedPrefs.getObject(screen, "user_info", LoginResultBean.class).getDeposit(), 0);
        // Exactly one event, code 110, is posted, and only by the successful refund.
        assertEquals("[110]", events.toString());
        assertEquals(0.0, TestHost.login(server, "13900000401").getDeposit(), 0);
        // The screen closes itself some time after success, so 3500 ms are allowed before
        // finishing is checked.
        TestHost.settle(3500);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void returnDepositSuccessClosesOnOk() throws Exception {
        ReturnDepositSuccessActivity screen = Robolectric.buildActivity(ReturnDepositSuccessActivity.class)
                .setup().get();
        click(screen, R.id.btn_ok);
        assertTrue(screen.isFinishing());
    }
}
