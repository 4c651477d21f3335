package com.vallelor.discharge.view.activity;

import static com.vallelor.discharge.view.activity.WalletViews.awaitRows;
import static com.vallelor.discharge.view.activity.WalletViews.click;
import static com.vallelor.discharge.view.activity.WalletViews.finish;
import static com.vallelor.discharge.view.activity.WalletViews.ride;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import in.srain.cube.views.ptr.PtrFrameLayout;

@RunWith(RobolectricTestRunner.class)
public class MyRedPacketActivityTest {

    private BackendServer server;

    @Before
    public void startServer() {
        server = TestHost.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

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

    /** A finger drags the list down from its top and lets go. */
    private static void pull(View frame) {
        // The frame's close animation re-posts itself without delay: off, or a paused clock never ends it.
        ((PtrFrameLayout) frame).setDurationToClose(0);
        ((PtrFrameLayout) frame).setDurationToCloseHeader(0);
        long down = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 700; y += 50) {
            frame.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down + 800, MotionEvent.ACTION_UP, 100, 700, 0));
    }
}
