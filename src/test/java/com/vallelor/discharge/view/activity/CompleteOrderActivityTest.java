/*
 * Covers finishing a power bank order. mapWithRunningOrder starts an order over the network and
 * drains pending starts. openOrderId asks the server for the unfinished order's id, which is empty
 * once no order remains, and shownPicture waits for a showing dialog with an img view and returns
 * its drawable. RentTestBase supplies open, tick, text and the opened list of activity
 * controllers. The tests pay manually from the map, let the server end and pay the order before
 * the map polls, and feed a second intent to an open completion screen.
 */
package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.vallelor.discharge.R;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.UnfinishOrderBean;
import com.vallelor.discharge.common.network.model.UseChargeOrder;
import com.vallelor.discharge.common.network.request.OrderFinishStatusRequest;
import com.vallelor.discharge.common.network.request.UnfinishOrderRequest;
import com.vallelor.discharge.common.network.request.UseChargeRequest;
import com.vallelor.discharge.common.network.service.OrderFinishService;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.service.UnfinishOrderService;
import com.vallelor.discharge.common.network.service.UseChargeService;
import com.vallelor.discharge.common.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.RequestBody;
import rx.Observable;
import rx.Subscription;

/** Ending and paying an order from the map's charging panel, and the auto-pay path. */
@RunWith(RobolectricTestRunner.class)
public class CompleteOrderActivityTest extends RentTestBase {

    /** A funded user borrows a power bank, then the map opens and shows the running order. */
    private MainActivity mapWithRunningOrder(String mobile) throws Exception {
        // signIn returns the user that fund then credits with 10, giving the order a balance to
        // draw on.
        TestHost.fund(server, TestHost.signIn(server, mobile), "10");
        TestHost.Reply<UseChargeOrder> begin = new TestHost.Reply<UseChargeOrder>() {
            @Override
            public Observable<ResultBean<UseChargeOrder>> buildCall(String url, RequestBody body) {
                return ServiceFactory.create(UseChargeService.class).call(url);
            }
        };
        // The scan content carries powerBankNo=20010001, which the completion screen later shows
        // as the charging number; ApiConfig.userId and token come from the sign-in.
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.USE_CHARGE, new UseChargeRequest(ApiConfig.userId,
                "powerBankNo=20010001", null, "39.9", "116.4", "1", ApiConfig.token), begin);
        begin.await();
        MainActivity main = open(MainActivity.class, null);
        // tick(0) followed by settle(1000) gives the map's order poll a chance to run before the
        // charging indicator is checked.
        tick(0);
        TestHost.settle(1000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_charging_show).getVisibility());
        // Draining the queue means the next getNextStartedActivity read belongs to the order
        // screens the tests trigger.
        while (shadowOf(TestHost.app()).getNextStartedActivity() != null) {
            // the map's own permission requests
        }
        return main;
    }

    /**
     * Static and package-visible so other tests can look up the current order; the id is an empty
     * string when the user has no unfinished order.
     */
    static String openOrderId() throws Exception {
        TestHost.Reply<UnfinishOrderBean> undone = new TestHost.Reply<UnfinishOrderBean>() {
            @Override
            public Observable<ResultBean<UnfinishOrderBean>> buildCall(String url, RequestBody body) {
                return ServiceFactory.create(UnfinishOrderService.class).getUnfinishOrderDetails(url);
            }
        };
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.UNFINISH_ORDER_DETAILS,
                new UnfinishOrderRequest(ApiConfig.userId, ApiConfig.token), undone);
        return undone.await().data.getRideorderId();
    }

    /** The picture of the last success dialog shown (the map's version check may open its own dialog on top). */
    private static int shownPicture() throws Exception {
        // A one-element array lets the anonymous Callable store the view it finds; the loop keeps
        // the last match, so a later showing dialog with an img view wins.
        final ImageView[] picture = new ImageView[1];
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    // Only dialogs still showing count, so success dialogs already dismissed in
                    // earlier steps are ignored.
                    if (dialog.isShowing() && dialog.findViewById(R.id.img) != null) {
                        picture[0] = (ImageView) dialog.findViewById(R.id.img);
                    }
                }
                return picture[0] != null;
            }
        });
        return shadowOf(picture[0].getDrawable()).getCreatedFromResId();
    }

    @Test
    public void payingEndsOrderAndHidesChargingPanel() throws Exception {
        MainActivity main = mapWithRunningOrder("13800138301");
        String rideOrderId = openOrderId();
        // The first tap only raises the reminder confirmation, whose text confirmDialog reads; the
        // second tap starts CompleteOrderActivity with the order id in the rideorderId extra.
        main.findViewById(R.id.btn_order).performClick();
        assertEquals(main.getString(R.string.reminder_context), ScanQRCodeActivityTest.confirmDialog());
        main.findViewById(R.id.btn_order).performClick();
        Intent intent = shadowOf(TestHost.app()).getNextStartedActivity();
        assertEquals(rideOrderId, intent.getStringExtra("rideorderId"));

        CompleteOrderActivity complete = open(CompleteOrderActivity.class, intent);
        assertEquals("20010001", text(complete, R.id.charging_number));
        // The order was just begun, so the amount to pay shows ¥ 0.00.
        assertEquals("¥ 0.00", text(complete, R.id.real_pay));
        complete.findViewById(R.id.payment).performClick();
        TestHost.settle(1000);
        assertEquals(R.drawable.pay_paymentsuccess_pic, shownPicture());
        // After payment the server reports no unfinished order, so openOrderId returns an empty
        // string.
        assertEquals("", openOrderId());
        TestHost.settle(4000);
        assertTrue(complete.isFinishing());
        assertEquals(View.GONE, main.findViewById(R.id.iv_charging_show).getVisibility());
        // is_auto_pay is stored as an empty string, not removed: if the key were missing, the
        // default "x" would come back instead.
        assertEquals("", SharedPrefs.get(main, "is_auto_pay", "x"));

        // The next poll finds no order and leaves the finished one closed.
        tick(15);
        TestHost.settle(3000);
        assertNull(shadowOf(TestHost.app()).getNextStartedActivity());
    }

    @Test
    public void orderEndedWhileAwayIsAutoPaid() throws Exception {
        MainActivity main = mapWithRunningOrder("13800138302");
        // The power bank goes back to a cabinet: the server ends the order and pays it from the balance.
        TestHost.Reply<Object> finish = new TestHost.Reply<Object>() {
            @Override
            public Observable<ResultBean<Object>> buildCall(String url, RequestBody body) {
                return ServiceFactory.create(OrderFinishService.class).call(url);
            }
        };
        // openOrderId must run here while the order still exists; the finish-status request then
        // makes the server close it.
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.GET_ORDER_FINISH_STATUS,
                new OrderFinishStatusRequest(openOrderId(), ApiConfig.token, ApiConfig.userId), finish);
        finish.await();

        // The map's next poll finds the order ended and shows a dialog with charge_yet_icon.
        tick(15);
        assertEquals(R.drawable.charge_yet_icon, shownPicture());
        TestHost.settle(3000);
        Intent intent = shadowOf(TestHost.app()).getNextStartedActivity();
        // The map then starts the completion screen with auto set to true, and that screen reaches
        // the payment success picture without any tap on payment.
        assertTrue(intent.getBooleanExtra("auto", false));
        CompleteOrderActivity complete = open(CompleteOrderActivity.class, intent);
        assertEquals(R.drawable.pay_paymentsuccess_pic, shownPicture());
        TestHost.settle(4000);
        assertTrue(complete.isFinishing());
        assertEquals(View.GONE, main.findViewById(R.id.iv_charging_show).getVisibility());
    }

    @Test
    public void screenReusedForAnotherOrderShowsItAndPaysOnlyOnAutoPay() throws Exception {
        // The screen is opened directly with only an order number, without going through the map.
        CompleteOrderActivity complete = open(CompleteOrderActivity.class,
                new Intent(TestHost.app(), CompleteOrderActivity.class).putExtra("orderNo", "CD1"));
        // newIntent on the same controller delivers a second order while the screen stays open;
        // the order number view must switch to CD2.
        opened.get(0).newIntent(new Intent(TestHost.app(), CompleteOrderActivity.class).putExtra("orderNo", "CD2")
                .putExtra("leaseTime", 120L).putExtra("real_pay", "2.00").putExtra("balance", 10.0));
        assertEquals("CD2", text(complete, R.id.order_number));
        // Without the auto extra nothing is paid, so after the same 4000 ms wait that closed the
        // paid screens, this one is still open.
        TestHost.settle(4000);
        assertFalse(complete.isFinishing());

        // Closing the screen ends its bus subscription.
        Field field = CompleteOrderActivity.class.getDeclaredField("subscription");
        // The private subscription field is read by reflection, since the test has no other handle
        // on the bus subscription.
        field.setAccessible(true);
        Subscription events = (Subscription) field.get(complete);
        opened.remove(0).pause().stop().destroy();
        assertTrue(events.isUnsubscribed());
    }
}
