/*
 * Funds a signed-in user's account with 20 through the backend, opens the transaction detail
 * screen, and checks both tabs through the fragments that DetailCacheManager holds by index. Tab 0
 * shows the empty-list text. After the second tab header is clicked, tab 1 lists a balance
 * recharge of 20.0 and a deposit recharge of 100.0, in that order.
 */
package com.vallelor.discharge.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vallelor.discharge.R;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.common.fragment.DetailCacheManager;
import com.vallelor.discharge.common.network.model.LoginResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransactionDetailActivityTest extends WalletTestBase {

    @Test
    public void spendingTabIsEmptyAndRechargeTabListsThePayments() throws Exception {
        LoginResultBean user = TestHost.signIn(server, "13900000501");
        TestHost.fund(server, user, "20");
        TransactionDetailActivity screen = Robolectric.buildActivity(TransactionDetailActivity.class).setup().get();
        awaitShown(DetailCacheManager.getInstance().getFragment(0).getView(), "暂无数据");

        // Child 1 of sliding_tabs is taken as the second tab header; the click goes through
        // WalletTestBase.click, which idles the main looper and re-arms butterknife's debounce
        // first.
        click(((ViewGroup) screen.findViewById(R.id.sliding_tabs)).getChildAt(1));
        View recharges = DetailCacheManager.getInstance().getFragment(1).getView();
        // Both waits read the same list, and rows are compared in order, so the balance recharge
        // must come before the deposit.
        awaitRows((ListView) recharges.findViewById(R.id.lv_detail), R.id.tv_cost_type, "[余额充值, 押金充值]");
        awaitRows((ListView) recharges.findViewById(R.id.lv_detail), R.id.tv_cost_value, "[20.0元, 100.0元]");
    }
}
