/*
 * Tests the map's scan button, the scan screen and the charging panel the scan leads to, against
 * the backend. tapScan clicks the map button until it answers, and confirmDialog reads and
 * dismisses the dialog that results. openScanner prepares a funded user and an open scanner. qr
 * renders codes that the tests feed to the scanner's onPicture. Timers run on the clock from
 * RentTestBase, so the charging panel is checked by ticking that clock.
 */
package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.vallelor.discharge.R;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.api.AliRechargeApi;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.AliPayBean;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.network.request.DespositRechargeRequest;
import com.vallelor.discharge.common.network.model.UnfinishOrderBean;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.concurrent.Callable;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import okhttp3.RequestBody;
import rx.Observable;

/** The map's scan button, the scan screen and the charging panel it opens, with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeActivityTest extends RentTestBase {

    /**
     * Encodes the text as a 240 by 240 QR matrix and paints it into a bitmap the scanner can
     * decode.
     */
    static Bitmap qr(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int i = 0; i < pixels.length; i++) {
            // Pixels are row-major: index i is column i % 240 of row i / 240, so i = 241 is the
            // module at column 1, row 1.
            pixels[i] = matrix.get(i % 240, i / 240) ? Color.BLACK : Color.WHITE;
        }
        return Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888);
    }

    /** Taps the map's scan button until it answers (it waits for the user info) with a dialog or a screen. */
    static Intent tapScan(final MainActivity main) throws Exception {
        // Drains the intents already queued, such as the map's permission requests, so the peek
        // below sees only what the scan tap starts.
        while (shadowOf(TestHost.app()).getNextStartedActivity() != null) {
            // the map's own permission requests
        }
        final Dialog before = ShadowDialog.getLatestDialog();
        // The button may do nothing until the user info has loaded, so each poll clicks again
        // until a new dialog appears or an intent is queued.
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                main.findViewById(R.id.rl_scan).performClick();
                return ShadowDialog.getLatestDialog() != before
                        || shadowOf(TestHost.app()).peekNextStartedActivity() != null;
            }
        });
        // Null when the tap was answered with a dialog instead of a new screen.
        return shadowOf(TestHost.app()).getNextStartedActivity();
    }

    /** The dialog's text, after tapping its confirm button. */
    static String confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text is read before the confirm click, because the click may dismiss the dialog.
        String content = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        dialog.findViewById(R.id.tv_confirm).performClick();
        return content;
    }

    private void payDepositOnly(LoginResultBean user) throws Exception {
        // The reply sends the request to the Alipay recharge API at the given url, and await
        // returns the response data.
        TestHost.Reply<AliPayBean> deposit = new TestHost.Reply<AliPayBean>() {
            @Override
            public Observable<ResultBean<AliPayBean>> buildCall(String url, RequestBody body) {
                return ServiceFactory.create(AliRechargeApi.class).call(url);
            }
        };
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.DESPOSIT_RECHARGE_ALI,
                new DespositRechargeRequest(String.valueOf(user.getUserId()), "100", user.getToken()), deposit);
        // Recording the payment with the backend under the order number pays the deposit of 100
        // and adds no balance, so the scan button then asks for a balance.
        server.recordPayment(deposit.await().data.getOrderNo());
    }

    /** A funded, signed-in user on the map, the scan screen open and spotting. */
    ScanQRCodeActivity openScanner(String mobile) throws Exception {
        // A funded user has both deposit and balance, which is what lets the scan button open the
        // scanner, as the first test shows.
        TestHost.fund(server, TestHost.signIn(server, mobile), "10");
        shadowOf(TestHost.app()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = open(MainActivity.class, null);
        // tick(0) starts the map's timers that are due now, before the scan button is tapped.
        tick(0);
        ScanQRCodeActivity scan = open(ScanQRCodeActivity.class, tapScan(main));
        // Gives the scan screen a little over a second to start spotting.
        TestHost.settle(1100);
        return scan;
    }

    @Test
    public void scanButtonAsksForLoginThenDepositThenBalanceThenScans() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        assertEquals(LoginActivity.class.getName(), tapScan(main).getComponent().getClassName());

        // Each stage signs in a new user, so each map starts from that user's state: no deposit,
        // then deposit only, then deposit and balance with the camera allowed.
        TestHost.signIn(server, "13800138101");
        assertEquals(null, tapScan(open(MainActivity.class, null)));
        assertEquals(main.getString(R.string.first_deposit), confirmDialog());
        assertEquals(DepositRechargeActivity.class.getName(),
                shadowOf(TestHost.app()).getNextStartedActivity().getComponent().getClassName());

        payDepositOnly(TestHost.signIn(server, "13800138102"));
        assertEquals(null, tapScan(open(MainActivity.class, null)));
        assertEquals(main.getString(R.string.first_balance), confirmDialog());
        assertEquals(BalanceRechargeActivity.class.getName(),
                shadowOf(TestHost.app()).getNextStartedActivity().getComponent().getClassName());

        TestHost.fund(server, TestHost.signIn(server, "13800138103"), "10");
        shadowOf(TestHost.app()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(ScanQRCodeActivity.class.getName(),
                tapScan(open(MainActivity.class, null)).getComponent().getClassName());
    }

    @Test
    public void scannedPowerBankOpensOrderAndMapShowsCharging() throws Exception {
        ScanQRCodeActivity scan = openScanner("13800138104");
        // The map is the first screen openScanner opened.
        MainActivity main = (MainActivity) opened.get(0).get();
        ((ZXingView) scan.findViewById(R.id.zxingview)).onPicture(qr("powerBankNo=20010001"));
        TestHost.settle(500);
        // A beep and a 200 ms vibration acknowledge the read.
        assertFalse(ShadowToneGenerator.getPlayedTones().isEmpty());
        Vibrator vibrator = (Vibrator) scan.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(200, shadowOf(vibrator).getMilliseconds());

        // Polls until the latest dialog is the one carrying the picture.
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog().findViewById(R.id.img) != null;
            }
        });
        ImageView picture = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.img);
        assertEquals(R.drawable.charge_borrow_icon, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // Within four more seconds the scanner is finishing.
        TestHost.settle(4000);
        assertTrue(scan.isFinishing());

        // A translation of 0 puts the charging panel on screen.
        assertEquals(0f, main.findViewById(R.id.rl_charging).getTranslationY(), 0f);
        tick(2);
        assertEquals("00:00:03", text(main, R.id.tv_charge_time));
        assertEquals(main.getString(R.string.lease_reminder), text(main, R.id.tv_spent_money));
        // Fifteen more seconds reach the order poll. After it, the order button reads end_of_pay
        // and the stored unfinished order carries the scanned power bank number.
        tick(15);
        assertEquals(main.getString(R.string.end_of_pay), text(main, R.id.btn_order));
        assertEquals("20010001", SharedPrefs.getObject(main, "unfinish_order", UnfinishOrderBean.class).getPowerBankNo());
    }

    @Test
    public void unreadableUnknownAndSilentScans() throws Exception {
        // Beep and vibrate are turned off in the default preferences, and tones recorded by
        // earlier tests are cleared, so the scans below can prove silence.
        PreferenceManager.getDefaultSharedPreferences(TestHost.app()).edit()
                .putBoolean("key_play_beep", false).putBoolean("key_vibrate", false).commit();
        ShadowToneGenerator.reset();
        ScanQRCodeActivity scan = openScanner("13800138105");
        ZXingView camera = (ZXingView) scan.findViewById(R.id.zxingview);
        scan.findViewById(R.id.tv_turn_light).performClick();
        assertTrue(scan.flashOn);

        // A blank bitmap holds no QR code, so the scanner shows the unreadable-code dialog.
        camera.onPicture(Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888));
        assertEquals(scan.getString(R.string.qr_code_error), confirmDialog());
        final Dialog unreadable = ShadowDialog.getLatestDialog();

        camera.onPicture(qr("cabinetNo=99999999"));
        // A new dialog, different from the unreadable one, is the answer for the unknown cabinet.
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != unreadable;
            }
        });
        assertEquals("未找到该设备，请重新扫码", confirmDialog());
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
        Vibrator vibrator = (Vibrator) scan.getSystemService(Context.VIBRATOR_SERVICE);
        assertFalse(shadowOf(vibrator).isVibrating());

        // Confirm resumed scanning: a known cabinet now lends one of its power banks.
        camera.onPicture(qr("cabinetNo=10010002"));
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog().findViewById(R.id.img) != null;
            }
        });
        // The lending dialog is up, but the scanner is not finishing yet.
        assertFalse(scan.isFinishing());
    }
}
