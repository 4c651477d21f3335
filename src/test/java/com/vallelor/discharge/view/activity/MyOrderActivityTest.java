/*
 * Robolectric tests of order history paging, pull-down refresh, and the order detail screen
 * following a running order to its end. borrow and giveBack call the rent endpoints directly
 * through NetworkClient and block on TestHost.Reply.await. They use ApiConfig.userId and token, so
 * a sign-in must come first. open, text and tick come from RentTestBase. A second test checks that
 * a failed first load shows the error view and that retrying lands on the empty view.
 */
package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vallelor.discharge.R;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.UseChargeOrder;
import com.vallelor.discharge.common.network.request.OrderFinishStatusRequest;
import com.vallelor.discharge.common.network.request.UseChargeRequest;
import com.vallelor.discharge.common.network.service.OrderFinishService;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.service.UseChargeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import in.srain.cube.views.ptr.PtrFrameLayout;
import okhttp3.RequestBody;
import rx.Observable;

/** The order history, its pages, and an order's detail that follows the running order. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest extends RentTestBase {

    /**
     * Starts a ride on power bank 20030001 with fixed coordinates and waits for the reply. It then
     * returns the newly opened order's id from CompleteOrderActivityTest.openOrderId.
     */
    private static String borrow() throws Exception {
        TestHost.Reply<UseChargeOrder> begin = new TestHost.Reply<UseChargeOrder>() {
            @Override
            public Observable<ResultBean<UseChargeOrder>> buildCall(String url, RequestBody body) {
                return ServiceFactory.create(UseChargeService.class).call(url);
            }
        };
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.USE_CHARGE, new UseChargeRequest(ApiConfig.userId,
                "powerBankNo=20030001", null, "39.9", "116.4", "1", ApiConfig.token), begin);
        begin.await();
        return CompleteOrderActivityTest.openOrderId();
    }

    /** The power bank goes back to its cabinet; the server ends and pays the order. */
    private static void giveBack(String rideOrderId) throws Exception {
        TestHost.Reply<Object> finish = new TestHost.Reply<Object>() {
            @Override
            public Observable<ResultBean<Object>> buildCall(String url, RequestBody body) {
                return ServiceFactory.create(OrderFinishService.class).call(url);
            }
        };
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.GET_ORDER_FINISH_STATUS,
                new OrderFinishStatusRequest(rideOrderId, ApiConfig.token, ApiConfig.userId), finish);
        // await blocks until the finish reply arrives, so the next borrow starts with no order
        // open.
        finish.await();
    }

    /** LoadingLayout's shown child: its XML content, or the loading, empty or error view it adds after it. */
    private static int shown(ViewGroup loadLayout) {
        // Returns the first visible child's index, or -1 if every child is hidden.
        for (int i = 0; i < loadLayout.getChildCount(); i++) {
            if (loadLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    private static int rows(ListView list) {
        // The adapter of a ListView with footers counts the footers too, so they are subtracted to
        // leave order rows only.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void historyPagesAndRowOpensDetailThatFollowsTheOrder() throws Exception {
        TestHost.fund(server, TestHost.signIn(server, "13800138401"), "10");
        // Eleven finished orders plus one running order make 12. The first page shows 10, and
        // selecting row 9 (the last one) loads the remaining 2.
        for (int i = 0; i < 11; i++) {
            giveBack(borrow());
        }
        String running = borrow();

        MyOrderActivity orders = open(MyOrderActivity.class, null);
        TestHost.settle(1000);
        ListView list = (ListView) orders.findViewById(R.id.lv_detail);
        assertEquals(10, rows(list));
        list.setSelection(9);
        TestHost.settle(1000);
        assertEquals(12, rows(list));
        // Pulling down, from the top of the list as a finger can, reloads page 0 in place of the
        // rows shown.
        list.setSelection(0);
        TestHost.settle(500);
        final PtrFrameLayout pull = (PtrFrameLayout) orders.findViewById(R.id.load_more_list_view_ptr_frame);
        pull.setDurationToClose(0);
        pull.setDurationToCloseHeader(0);
        Callable<Boolean> pulled = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !pull.isRefreshing();
            }
        };
        pull.autoRefresh(true);
        TestHost.waitFor(pulled);
        // The refresh leaves 10 rows, meaning page 0 replaced the 12 rows rather than adding to
        // them.
        assertEquals(10, rows(list));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(orders.getString(R.string.order_list_money),
                ((android.widget.TextView) first.findViewById(R.id.tv_money_type)).getText().toString());

        // Row 0 is the running order, as the rideOrderId in the started intent shows, so the
        // newest order is listed first.
        list.performItemClick(first, 0, 0);
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(running, intent.getStringExtra("rideOrderId"));
        OrderDetailActivity detail = open(OrderDetailActivity.class, intent);
        TestHost.settle(1000);
        assertEquals(orders.getString(R.string.power_bank_code, "20030001"),
                text(detail, R.id.tv_power_bank_code));
        assertEquals("北京市西城区西单北大街120号", text(detail, R.id.tv_order_start_address));
        assertEquals(orders.getString(R.string.order_using_tips), text(detail, R.id.tv_return_tips));
        // While the order runs, the end time is hidden and the return tips are shown.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_end_time).getVisibility());

        giveBack(running);
        // After the return, tick(15) and a settle let the detail screen pick up the finished order
        // and show its end time, end address and payment.
        tick(15);
        TestHost.settle(1000);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_end_time).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_order_finish).getVisibility());
        assertEquals("北京市西城区西单北大街120号", text(detail, R.id.tv_order_end_address));
        assertEquals(orders.getString(R.string.rmb, "0.00"), text(detail, R.id.tv_pay_money));

        // A pull that fails over the rows shown still ends, and the rows stay.
        int shown = rows(list);
        server.stop();
        server = null;
        pull.autoRefresh(true);
        TestHost.waitFor(pulled);
        assertEquals(shown, rows(list));
    }

    @Test
    public void failedLoadRetriesIntoEmptyPage() throws Exception {
        TestHost.signIn(server, "13800138402");
        server.stop();
        MyOrderActivity orders = open(MyOrderActivity.class, null);
        TestHost.settle(2000);
        ViewGroup loadLayout = (ViewGroup) orders.findViewById(R.id.load_layout);
        // Child 3 of the load layout is the error view, shown because the first load could not
        // reach the server.
        assertEquals(3, shown(loadLayout));

        server = TestHost.startServer();
        TestHost.signIn(server, "13800138402");
        loadLayout.getChildAt(3).performClick();
        TestHost.settle(1000);
        // After the retry the empty view, child 2, is shown, since this user has no orders on the
        // new server.
        assertEquals(2, shown(loadLayout));
    }
}
