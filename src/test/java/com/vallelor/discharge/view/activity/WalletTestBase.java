/*
 * Static helpers that the wallet screen tests share on top of ServerTest's backend. Clicks go
 * through click, which idles the main looper and re-arms butterknife's debounce flag, so a click
 * is never dropped. The await helpers poll through TestHost.waitFor until a dialog, toast, list
 * rows or a visible text match, so tests wait for asynchronous replies instead of sleeping.
 * lastAlipayOrderNo reads the order string handed to PayTask, events records RxBus codes, and ride
 * and finish drive a borrow order at the backend directly through NetworkClient.
 */
package com.vallelor.discharge.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.vallelor.discharge.R;
import com.vallelor.discharge.ServerTest;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.base.MessageEvent;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.network.model.UseChargeOrder;
import com.vallelor.discharge.common.network.request.OrderFinishStatusRequest;
import com.vallelor.discharge.common.network.request.UseChargeRequest;
import com.vallelor.discharge.common.network.service.OrderFinishService;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.service.UseChargeService;
import com.vallelor.discharge.common.utils.RxBus;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.RequestBody;
import rx.Observable;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

/** The wallet tests' host: the backend stand-in around each test, and what they look at and touch on screen. */
public abstract class WalletTestBase extends ServerTest {

    static void click(Activity activity, int id) throws Exception {
        click(activity.findViewById(id));
    }

    /**
     * Lets the main looper run first, where butterknife's click debounce posts its re-enable; one that an earlier
     * test left queued was dropped with that test's looper, so the flag is set again here.
     */
    static void click(View view) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // enabled is written as a static field, hence the null target, so setting it true re-arms
        // every butterknife click listener at once; without a field of that name getDeclaredField
        // throws NoSuchFieldException.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
    }

    /** Clicks the view (0: the latest dialog's confirm button) and names the activity it started. */
    static String clickAndNext(Activity activity, int id) throws Exception {
        // Android resource ids are never 0, so 0 is free to mean the latest dialog's tv_confirm
        // button.
        click(id == 0 ? ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) : activity.findViewById(id));
        // Takes the intent off the activity's start queue; if the click started nothing,
        // getNextStartedActivity gives null and this line throws NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    /** Waits until the showing dialog is the message (the content text) or picture (drawable id) given. */
    static void awaitDialog(final Object shown) throws Exception {
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A dismissed dialog stays the latest one, so it must also be showing to count.
                if (dialog == null || !dialog.isShowing()) {
                    return false;
                }
                View img = dialog.findViewById(R.id.img);
                // Dialogs with an img view compare drawable resource ids, so shown must then be an
                // Integer such as an R.drawable id; other dialogs compare the String with
                // tv_content. A String passed for a picture dialog never matches.
                return img != null ? shown.equals(shadowOf(((ImageView) img).getDrawable()).getCreatedFromResId())
                        : shown.equals(dialogText());
            }
        });
    }

    static void awaitToast(final String text) throws Exception {
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The comparison starts from the expected text, so while no toast has been shown
                // the latest text is null and the wait keeps polling.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the list's rows show these texts in the view with that id ("[a, b]"). */
    static void awaitRows(final ListView list, final int id, final String texts) throws Exception {
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> rows = new ArrayList<String>();
                ListAdapter adapter = list.getAdapter();
                // The adapter count includes header and footer rows, so they are skipped: with one
                // header, two data rows and no footer the count is 3 and i runs from 1 to 2.
                for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
                    // With a null convertView a fresh row is inflated on every poll, so the text
                    // comes from the adapter's current data, not from rows on screen.
                    rows.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
                }
                // List.toString gives "[a, b]", so order and count must both match; an empty list
                // reads "[]".
                return texts.equals(rows.toString());
            }
        });
    }

    /** Waits until a shown text under the view is that text (a loading layout's "暂无数据" for an empty list). */
    static void awaitShown(final View root, final String text) throws Exception {
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(root, text);
            }
        });
    }

    /**
     * Searches depth first; isShown is false when the view or any ancestor is not visible, so text
     * inside a hidden layout does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The instanceof check sits in the loop condition, so a plain View ends the search at
        // once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The server's order number in the order string the Alipay stand-in was last handed. */
    static String lastAlipayOrderNo() throws Exception {
        // The order string is URL-decoded first, then the value after out_trade_no":" is taken up
        // to the next quote: a decoded string holding out_trade_no":"CD9" gives CD9.
        Matcher m = Pattern.compile("out_trade_no\":\"([^\"]+)").matcher(
                URLDecoder.decode(PayTask.getLastOrderInfo(), "UTF-8"));
        // With no out_trade_no in the string, group throws IllegalStateException; before any payV2
        // call the string is null and decode throws, so callers must pay first.
        m.find();
        return m.group(1);
    }

    /** The codes of the bus events posted from now on. */
    static List<Integer> events() {
        final List<Integer> codes = new ArrayList<Integer>();
        // The list fills as events arrive, so callers read it after the action they want to
        // observe.
        RxBus.getInstance().toObservable(MessageEvent.class).subscribe(new Action1<MessageEvent>() {
            @Override
            public void call(MessageEvent event) {
                codes.add(event.getCode());
            }
        });
        return codes;
    }

    /** Borrows at that cabinet or power bank at the backend, as the scan screen does; gives the order id. */
    static String ride(LoginResultBean user, String qrCode) throws Exception {
        // TestHost.Reply builds the Retrofit call from the url that NetworkClient makes for the
        // endpoint and request; the request body is not passed on, and await gives the backend's
        // reply.
        TestHost.Reply<UseChargeOrder> ride = new TestHost.Reply<UseChargeOrder>() {
            @Override
            public Observable<ResultBean<UseChargeOrder>> buildCall(String url, RequestBody body) {
                return ServiceFactory.create(UseChargeService.class).call(url);
            }
        };
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.USE_CHARGE, new UseChargeRequest(String.valueOf(user.getUserId()),
                qrCode, null, "", "", "1", user.getToken()), ride);
        // The log id of the new order is returned; finish takes it as its order argument.
        return ride.await().data.getLogId();
    }

    /** Ends the order at the backend, as the order screen does. */
    static void finish(LoginResultBean user, String order) throws Exception {
        TestHost.Reply<Object> finish = new TestHost.Reply<Object>() {
            @Override
            public Observable<ResultBean<Object>> buildCall(String url, RequestBody body) {
                return ServiceFactory.create(OrderFinishService.class).call(url);
            }
        };
        // The order id goes first, then the token and the user id, unlike UseChargeRequest, which
        // starts with the user id.
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.GET_ORDER_FINISH_STATUS, new OrderFinishStatusRequest(order,
                user.getToken(), String.valueOf(user.getUserId())), finish);
        // Blocks until the backend replies; the reply's data is not looked at.
        finish.await();
    }
}
