package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.vallelor.discharge.R;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.common.network.model.LoginResultBean;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyRedPacketActivityTest extends WalletTestBase {

    @Test
    public void pullListsTheRedPacketOnceAndRulesOpenTheirPage() throws Exception {
        LoginResultBean user = TestHost.signIn(server, "13900000701");
        TestHost.fund(server, user, "20");
        finish(user, ride(user, "10010002"));
        MyRedPacketActivity screen = Robolectric.buildActivity(MyRedPacketActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_detail);

        pull(screen.findViewById(R.id.load_more_list_view_ptr_frame));
        awaitRows(list, R.id.tv_packet_type, "[还充电宝红包]");
        awaitRows(list, R.id.tv_packet_value, "[1.50元]");
        TestHost.settle(1500);
        pull(screen.findViewById(R.id.load_more_list_view_ptr_frame));
        TestHost.settle(1500);
        awaitRows(list, R.id.tv_packet_type, "[还充电宝红包]");

        click(screen, R.id.tv_right);
        Intent rules = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("红包规则", rules.getStringExtra("title"));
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
        for (int y = 150; y <= 700; y += 50) {
            frame.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down + 800, MotionEvent.ACTION_UP, 100, 700, 0));
    }
}
