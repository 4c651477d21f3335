package com.vallelor.discharge.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.vallelor.discharge.R;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.base.MessageEvent;
import com.vallelor.discharge.common.utils.RxBus;

import org.robolectric.shadows.ShadowDialog;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

/** What the wallet tests look at and touch: views, dialogs, started screens and bus events. */
final class WalletViews {

    private WalletViews() {
    }

    static void click(Activity activity, int id) throws Exception {
        click(activity.findViewById(id));
    }

    /**
     * Lets the main looper run first, where butterknife's click debounce posts its re-enable; one that an earlier
     * test left queued was dropped with that test's looper, so the flag is set again here.
     */
    static void click(View view) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
    }

    /** Clicks the view (0: the latest dialog's confirm button) and names the activity it started. */
    static String clickAndNext(Activity activity, int id) throws Exception {
        click(id == 0 ? ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) : activity.findViewById(id));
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
                if (dialog == null || !dialog.isShowing()) {
                    return false;
                }
                View img = dialog.findViewById(R.id.img);
                return img != null ? shown.equals(shadowOf(((ImageView) img).getDrawable()).getCreatedFromResId())
                        : shown.equals(dialogText());
            }
        });
    }

    /** The server's order number in the order string the Alipay stand-in was last handed. */
    static String lastAlipayOrderNo() throws Exception {
        Matcher m = Pattern.compile("out_trade_no\":\"([^\"]+)").matcher(
                URLDecoder.decode(PayTask.getLastOrderInfo(), "UTF-8"));
        m.find();
        return m.group(1);
    }

    /** The codes of the bus events posted from now on. */
    static List<Integer> events() {
        final List<Integer> codes = new ArrayList<Integer>();
        RxBus.getInstance().toObservable(MessageEvent.class).subscribe(new Action1<MessageEvent>() {
            @Override
            public void call(MessageEvent event) {
                codes.add(event.getCode());
            }
        });
        return codes;
    }
}
