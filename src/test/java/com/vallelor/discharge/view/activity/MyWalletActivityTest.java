/*
 * Checks the wallet screen's figures, links and dialogs against values it reads from shared
 * preferences: the stored user's balance and deposit, the money owed on an unfinished order, and
 * whether a power bank is in use. The first test reaches the wallet through the intent the user
 * centre starts. It then changes the stored user and posts bus events to see the screen redraw.
 * The second test builds the wallet straight from chosen values through open and reads the dialog
 * each case raises.
 */
package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vallelor.discharge.R;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.base.MessageEvent;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.utils.RxBus;
import com.vallelor.discharge.common.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest extends WalletTestBase {

    @Test
    public void walletFromUserCentreShowsMoneyOpensScreensAndFollowsEvents() throws Exception {
        LoginResultBean user = TestHost.signIn(server, "13900000101");
        TestHost.fund(server, user, "20");
        // The user returned by this second sign-in, made after funding, is the one that is later
        // changed and stored again.
        user = TestHost.signIn(server, "13900000101");
        // The unfinished order's money is taken off the balance shown: the funded 20 less 5 reads
        // ¥15.00.
        SharedPrefs.put(TestHost.app(), "not_finish_order_money", "5");
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        click(centre, R.id.rl_wallet);
        // Building the wallet from the intent the user centre started shows that the wallet row
        // really leads to this screen.
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        assertEquals("¥15.00", text(wallet, R.id.tv_money));
        assertEquals("押金100.00元，可退还", text(wallet, R.id.tv_wallet_deposit));

        assertEquals(TransactionDetailActivity.class.getName(), clickAndNext(wallet, R.id.tv_right));
        assertEquals(BalanceRechargeActivity.class.getName(), clickAndNext(wallet, R.id.btn_to_recharge));
        assertEquals(MyRedPacketActivity.class.getName(), clickAndNext(wallet, R.id.relative_wallet_red_envelopes));
        assertEquals(MyCouponActivity.class.getName(), clickAndNext(wallet, R.id.relative_wallet_coupon));
        assertEquals(MyDepositActivity.class.getName(), clickAndNext(wallet, R.id.relative_wallet_deposit));

        // Lets the work of the five clicks finish before the stored user changes.
        TestHost.settle(300);
        user.setTotalBalance(50);
        user.setDeposit(0);
        SharedPrefs.putJson(TestHost.app(), "user_info", user);
        // The screen reads the stored user again only after these two bus events: a balance of 50
        // less the 5 owed reads ¥45.00, and the zero deposit asks to be paid.
        RxBus.getInstance().post(new MessageEvent(105, null));
        RxBus.getInstance().post(new MessageEvent(110, null));
        TestHost.settle(300);
        assertEquals("¥45.00", text(wallet, R.id.tv_money));
        assertEquals("押金0.00元，去缴纳", text(wallet, R.id.tv_wallet_deposit));
        user.setDeposit(100);
        SharedPrefs.putJson(TestHost.app(), "user_info", user);
        // This one event is enough to redraw the deposit row with the restored 100.
        RxBus.getInstance().post(new MessageEvent(102, null));
        TestHost.settle(300);
        assertEquals("押金100.00元，可退还", text(wallet, R.id.tv_wallet_deposit));
    }

    @Test
    public void depositAndRefundRowsFollowDepositUseAndBalance() throws Exception {
        // With no deposit, both the recharge button and the deposit row lead to paying the
        // deposit, and the refund row finds nothing to return.
        MyWalletActivity wallet = open(0, 20, "0", false);
        click(wallet, R.id.btn_to_recharge);
        assertEquals("您还未缴纳押金，缴纳押金后即可使用", dialogText());
        assertEquals(DepositRechargeActivity.class.getName(), clickAndNext(wallet, 0));
        assertEquals(DepositRechargeActivity.class.getName(), clickAndNext(wallet, R.id.relative_wallet_deposit));
        click(wallet, R.id.rl_return_money);
        assertEquals("暂无可退还的押金", dialogText());

        // With a deposit and a power bank in use, the deposit refund is blocked, and confirming
        // the balance-refund dialog starts a dial intent for the number it shows.
        wallet = open(100, 20, "0", true);
        click(wallet, R.id.relative_wallet_deposit);
        assertEquals("您有订单尚未结束，暂不能退押金", dialogText());
        click(wallet, R.id.rl_return_money);
        assertEquals("申请余额退款请拨打客服电话：400-000-0000", dialogText());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Intent dial = shadowOf(wallet).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        // Owing 30 on a balance of 20 shows 20 − 30 = ¥-10.00, and both refunds then ask for a
        // recharge first.
        wallet = open(100, 20, "30", false);
        assertEquals("¥-10.00", text(wallet, R.id.tv_money));
        click(wallet, R.id.relative_wallet_deposit);
        assertEquals("余额不足，请先充值后再退押金", dialogText());
        click(wallet, R.id.rl_return_money);
        assertEquals("余额为负，请先充值后再申请退款", dialogText());
    }

    /**
     * Stores the user, the unfinished money (as a string) and the in-use flag before building the
     * screen, because the screen reads them when it is created; screens this helper built earlier
     * are never destroyed.
     */
    private static MyWalletActivity open(double deposit, double balance, String unfinished, boolean inUse) {
        LoginResultBean user = new LoginResultBean();
        user.setDeposit(deposit);
        user.setTotalBalance(balance);
        SharedPrefs.putJson(TestHost.app(), "user_info", user);
        SharedPrefs.put(TestHost.app(), "not_finish_order_money", unfinished);
        SharedPrefs.put(TestHost.app(), "is_use_charge", inUse);
        return Robolectric.buildActivity(MyWalletActivity.class).setup().get();
    }
}
