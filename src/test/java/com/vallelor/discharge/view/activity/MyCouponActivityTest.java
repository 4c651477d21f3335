/*
 * Robolectric test of the coupon screen. Exchanging codes should put each coupon in the tab for
 * its type, and an unknown code should show the server's message. Screen helpers such as
 * awaitShown, awaitRows, awaitToast, click and text come from WalletTestBase. Each tab's fragment
 * is reached through FragmentCache by an index equal to its tab position.
 */
package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.vallelor.discharge.R;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.common.fragment.FragmentCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest extends WalletTestBase {

    @Test
    public void exchangedCodesFillTheirTabsAndUnknownCodeShowsServerMessage() throws Exception {
        TestHost.signIn(server, "13900000601");
        MyCouponActivity screen = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        // Before any exchange, tab 0 shows its empty-state text.
        awaitShown(tab(0), "暂无数据");

        exchange(screen, "WELCOME5");
        exchange(screen, "FLASH1");
        // After two exchanges, tab 0 holds exactly one row, so the two codes land in different
        // tabs by coupon type.
        awaitRows(list(0), R.id.tv_coupon_type, "[新用户优惠券]");
        awaitRows(list(0), R.id.tv_coupon_money, "[5.0元]");
        assertEquals("", text(screen, R.id.et_exchange_code));

        ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.sliding_tabs);
        // Clicking tab 2 and then tab 1 brings each fragment up, and its list or empty text is
        // checked in turn.
        click(tabs.getChildAt(2));
        awaitRows(list(2), R.id.tv_coupon_type, "[限时优惠券]");
        click(tabs.getChildAt(1));
        awaitShown(tab(1), "暂无数据");

        ((EditText) screen.findViewById(R.id.et_exchange_code)).setText("NOSUCHCODE");
        click(screen, R.id.tv_exchange);
        awaitToast("兑换码无效");
        // A rejected code stays in the field, while an accepted one clears it.
        assertEquals("NOSUCHCODE", text(screen, R.id.et_exchange_code));
    }

    /**
     * Waits for the code field to empty, which marks the exchange as accepted. This way the next
     * exchange starts only after the previous reply.
     */
    private static void exchange(final MyCouponActivity screen, String code) throws Exception {
        ((EditText) screen.findViewById(R.id.et_exchange_code)).setText(code);
        click(screen, R.id.tv_exchange);
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(screen, R.id.et_exchange_code).isEmpty();
            }
        });
    }

    private static View tab(int type) {
        return FragmentCache.getInstance().getFragment(type).getView();
    }

    private static ListView list(int type) {
        return (ListView) tab(type).findViewById(R.id.lv_detail);
    }
}
