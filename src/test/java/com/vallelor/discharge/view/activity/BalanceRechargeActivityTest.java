/*
 * Runs a balance top-up on the recharge screen from start to finish. It covers the balance shown,
 * the grid of four recharge options with a single checked item, failing payments, and a payment
 * the server confirms only after recording it. Helpers from WalletTestBase (events, text, click,
 * awaitDialog, lastAlipayOrderNo) read the screen and the bus. PayTask.setNextResult sets what the
 * next payment call returns.
 */
package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.vallelor.discharge.R;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.network.model.RechargeSelectTypeBean.ChargeTypeListBean;
import com.vallelor.discharge.common.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BalanceRechargeActivityTest extends WalletTestBase {

    @Test
    public void rechargeListsTemplatesStaysUnpaidUntilRecordedThenShowsNewBalance() throws Exception {
        LoginResultBean user = TestHost.signIn(server, "13900000201");
        // Funding adds 20 to the account; signing in again loads the funded account, so the screen
        // opens showing ¥20.00.
        TestHost.fund(server, user, "20");
        TestHost.signIn(server, "13900000201");
        List<Integer> events = events();
        BalanceRechargeActivity screen = Robolectric.buildActivity(BalanceRechargeActivity.class).setup().get();
        assertEquals("¥20.00", text(screen, R.id.tv_money));
        final GridView grid = (GridView) screen.findViewById(R.id.grid_recharge_select);
        // The options arrive asynchronously, so the test waits until all four are in the adapter
        // before checking which one is checked.
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getCount() == 4;
            }
        });
        assertTrue(((ChargeTypeListBean) grid.getAdapter().getItem(0)).isChecked());
        // Clicking position 2 moves the single check from item 0 to item 2; the cell at 2 shows
        // the 50 option and its 5 bonus.
        grid.performItemClick(null, 2, 2);
        assertFalse(((ChargeTypeListBean) grid.getAdapter().getItem(0)).isChecked());
        assertTrue(((ChargeTypeListBean) grid.getAdapter().getItem(2)).isChecked());
        View cell = grid.getAdapter().getView(2, null, grid);
        assertEquals("充50元", ((TextView) cell.findViewById(R.id.tv_recharge_money)).getText().toString());
        assertEquals("送5元", ((TextView) cell.findViewById(R.id.tv_give_money)).getText().toString());

        // Before any PayTask result is set, submitting with either payment option ends in the
        // recharge_error_pic dialog; settle(3500) lets each attempt finish before the next one.
        click(screen, R.id.rl_recharge_wechat);
        click(screen, R.id.btn_recharge_submit);
        awaitDialog(R.drawable.recharge_error_pic);
        TestHost.settle(3500);
        click(screen, R.id.rl_recharge_ali);
        click(screen, R.id.btn_recharge_submit);
        awaitDialog(R.drawable.recharge_error_pic);
        TestHost.settle(3500);

        // The payment now returns a result, but the server has no record of it, so the screen
        // offers to query again. Recording the order number on the server before confirming lets
        // the retry find the payment.
        PayTask.setNextResult("9000", "", "paid");
        click(screen, R.id.btn_recharge_submit);
        awaitDialog("暂未查询到支付结果，是否重新查询？");
        assertTrue(server.recordPayment(lastAlipayOrderNo()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        awaitDialog(R.drawable.recharge_success_pic);
        // The new balance is 75: the 20 funded plus the 50 option plus its 5 bonus.
        assertEquals("¥75.00", text(screen, R.id.tv_money));
        assertEquals(75.0, SharedPrefs.getObject(screen, "user_info", LoginResultBean.class).getTotalBalance(), 0);
        // Across all the attempts, exactly one bus event, code 105, is posted.
        assertEquals("[105]", events.toString());
        TestHost.settle(3500);
        // The screen closes itself some time after the success dialog.
        assertTrue(screen.isFinishing());
    }
}
