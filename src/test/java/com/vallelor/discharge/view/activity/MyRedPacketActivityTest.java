/*
 * Checks the red-packet list against the backend, using the helpers of WalletTestBase. A user with
 * no rides gets the empty icon. A user with eleven finished rides first sees ten rows, and
 * reaching the last row loads the eleventh. A pull from the top loads only the first page again,
 * and the title bar's right button opens the web screen titled for the rules. Each screen is built
 * after its own sign-in, so each lists the rides of the user signed in just before it.
 */
package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vallelor.discharge.R;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.common.network.model.LoginResultBean;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyRedPacketActivityTest extends WalletTestBase {

    @Test
    public void openingListsTheRedPacketsThatPageAndPullAndRulesOpenTheirPage() throws Exception {
        TestHost.signIn(server, "13900000702");
        MyRedPacketActivity none = Robolectric.buildActivity(MyRedPacketActivity.class).setup().get();
        final View emptyIcon = none.findViewById(R.id.iv_empty);
        // The list loads asynchronously, so the check polls until the empty icon shows instead of
        // asserting once.
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return emptyIcon.getVisibility() == View.VISIBLE;
            }
        });

        LoginResultBean user = TestHost.signIn(server, "13900000701");
        TestHost.fund(server, user, "20");
        // Eleven rides leave eleven packets, one more than the ten a page holds, so a second page
        // exists and holds a single row.
        for (int i = 0; i < 11; i++) {
            finish(user, ride(user, "10010002"));
        }
        MyRedPacketActivity screen = Robolectric.buildActivity(MyRedPacketActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_detail);
        TestHost.settle(1000);
        assertEquals(10, rows(list));
        // Adapter positions count the header views first, so position getHeaderViewsCount() is the
        // first data row.
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("还充电宝红包", ((TextView) first.findViewById(R.id.tv_packet_type)).getText().toString());
        assertEquals("1.50元", ((TextView) first.findViewById(R.id.tv_packet_value)).getText().toString());
        // Selecting position 10 brings the end of the ten rows into view, which asks for the next
        // page; eleven rows afterwards means that page was appended.
        list.setSelection(10);
        TestHost.settle(1000);
        assertEquals(11, rows(list));
        // Pulling down from the top reloads page 0 in place of the rows shown.
        list.setSelection(0);
        TestHost.settle(1000);
        pull(screen.findViewById(R.id.load_more_list_view_ptr_frame));
        TestHost.settle(1500);
        assertEquals(10, rows(list));

        click(screen, R.id.tv_right);
        Intent rules = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("红包规则", rules.getStringExtra("title"));
    }

    private static int rows(ListView list) {
        // The adapter counts header and footer views too: with ten packets, no header and one
        // footer, getCount() is 11 and this returns 10.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * A finger drags the list down from its top and lets go. The layout's scroll-back animations run at once: they
     * repost themselves until the clock moves, which it does not while the test's looper runs them.
     */
    private static void pull(View view) {
        PtrFrameLayout frame = (PtrFrameLayout) view;
        frame.setDurationToClose(0);
        frame.setDurationToCloseHeader(0);
        long down = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Moves run from y 150 to y 700 in steps of 50, twelve events, each timed y milliseconds
        // after the touch-down at y 100, so the finger drags 600 pixels in all.
        for (int y = 150; y <= 700; y += 50) {
            frame.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Lifting at 800 ms, after the last move, ends the gesture and releases the pull.
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down + 800, MotionEvent.ACTION_UP, 100, 700, 0));
    }
}
