/*
 * Pays the deposit on DepositRechargeActivity. A first submit with no PayTask result fails. A
 * second submit succeeds on the payment side, but the screen cannot find it until the server
 * records the order. Confirming the retry then saves the deposit in the stored user, posts bus
 * event 102 and later closes the screen.
 */
package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;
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
public class DepositRechargeActivityTest extends WalletTestBase {

    @Test
    public void depositStaysUnpaidUntilRecordedThenIsSavedAndPosted() throws Exception {
        TestHost.signIn(server, "13900000301");
        List<Integer> events = events();
        DepositRechargeActivity screen = Robolectric.buildActivity(DepositRechargeActivity.class).setup().get();
        // Before any payment, the screen shows the deposit due, 100.00.
        assertEquals("¥100.00", text(screen, R.id.tv_money));

        click(screen, R.id.btn_recharge_submit);
        awaitDialog(R.drawable.recharge_error_pic);
        TestHost.settle(3500);
        PayTask.setNextResult("9000", "", "paid");
        click(screen, R.id.btn_recharge_submit);
        awaitDialog("暂未查询到支付结果，是否重新查询？");
        assertTrue(server.recordPayment(lastAlipayOrderNo()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        awaitDialog(R.drawable.recharge_success_pic);
        LoginResultBean stored = SharedPrefs.getObject(screen, "user_info", LoginResultBean.class);
        // The stored user must hold the 100 deposit with depositStatus 1.
        assertEquals(100.0, stored.getDeposit(), 0);
        assertEquals(1, stored.getDepositStatus());
        assertEquals("[102]", events.toString());
        // A fresh login shows the server kept the deposit as well, not only the local copy.
        assertEquals(100.0, TestHost.login(server, "13900000301").getDeposit(), 0);
        TestHost.settle(3500);
        assertTrue(screen.isFinishing());
    }
}
