/*
 * Runs a camera QR scanner and acts on each code it reads. When launched with the feedback tag, it
 * returns the text after "No=" to the caller with result code 2 and a device type. Otherwise it
 * sends a use-charge request through UseChargePresenter with the code and the current or fallback
 * location. Recognition stops after each read and resumes only through dialog buttons or a network
 * error, so one code is handled at a time. Success shows a success dialog and then closes the
 * page, and server errors map to one- or two-button dialogs by error code.
 */
package com.vallelor.discharge.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dashen.utils.ToastUtils;
import com.vallelor.discharge.R;
import com.vallelor.discharge.api.callback.UseChargeOrderCallback;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.base.MessageEvent;
import com.vallelor.discharge.common.config.AppConfig;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.UseChargeOrder;
import com.vallelor.discharge.common.network.request.UseChargeRequest;
import com.vallelor.discharge.common.utils.ActivityStack;
import com.vallelor.discharge.common.utils.BeepPlayer;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.common.utils.RxBus;
import com.vallelor.discharge.presenter.UseChargePresenter;
import com.vallelor.discharge.view.ui.OneButtonDialog;
import com.vallelor.discharge.view.ui.TwoButtonDialog;

/**
 * 扫描二维码
 *
 */

public class ScanQRCodeActivity extends BaseActivity implements QRCodeView.Delegate, UseChargeOrderCallback {

    /**
     * Tracks whether the torch is on so one click handler can toggle it. onRestart resets it
     * because onStop stopped the camera.
     */
    public boolean flashOn = false;
    /**
     * Looked up by id in initViews instead of through the binding, and used by every lifecycle
     * method after that.
     */
    QRCodeView qrCodeView;
    @BindView(R.id.img_turn_light)
    RelativeLayout imgTurnLight;
    @BindView(R.id.tv_turn_light)
    TextView tvTurnLight;

    private UseChargePresenter presenter;
    /**
     * The last code sent in a use-charge request, kept so the error-code-3 retry can resend it.
     */
    private String scannedCode;
    private String logId;
    private TwoButtonDialog twoButtonDialog;
    private OneButtonDialog oneButtonDialog;
    private BeepPlayer beepPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_qrcode;
    }

    @Override
    protected void initViews() {
        initToolbar(getString(R.string.scan_open));
        rightText.setText(R.string.input_charge_no);
        rightText.setVisibility(View.VISIBLE);

        qrCodeView = (ZXingView) findViewById(R.id.zxingview);
        qrCodeView.setDelegate(this);
        imgTurnLight.setOnClickListener(this);
        tvTurnLight.setOnClickListener(this);
        // Starts recognition after a delay of 1000; the camera itself is started in onStart.
        qrCodeView.startSpotDelay(1000);
    }

    @Override
    protected void initData() {
        // The presenter must exist before the first scan result arrives, because that result calls
        // it directly.
        presenter = new UseChargePresenter(this, this);
        beepPlayer = new BeepPlayer(this);
    }

    @Override
    public void onClick(View v) {
        // Lets BaseActivity see the click first, then handles the toolbar text and the two torch
        // controls.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_right:
                startActivityTo(InputCarNOActivity.class);
                break;
            case R.id.img_turn_light:
            case R.id.tv_turn_light:
                // The flag is set only after the open or close call returns. If that call throws,
                // the flag still matches the last state that worked.
                try {
                    if (!flashOn) {
                        qrCodeView.openFlashlight();
                        flashOn = true;
                    } else {
                        qrCodeView.closeFlashlight();
                        flashOn = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starting the camera here pairs with stopCamera in onStop, so the camera is released
        // whenever the page is hidden.
        qrCodeView.startCamera();
        qrCodeView.showScanRect();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Recognition stopped along with the camera, so it restarts here after the same delay used
        // at creation.
        flashOn = false;
        if (qrCodeView != null) {
            qrCodeView.startSpotDelay(1000);
        }
    }

    @Override
    protected void onStop() {
        qrCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Tears down the scanner view before the activity, then detaches and drops the presenter.
        qrCodeView.onDestroy();
        super.onDestroy();
        presenter.detachView();
        presenter = null;
    }

    // Scan result from the QR code view
    @Override
    public void onScanQRCodeSuccess(String result) {
        // An empty result uses code -1, whose confirm button calls qrCodeView.startSpotAndShowRect()
        // instead of closing the page.
        if (TextUtils.isEmpty(result)) {
            showOneButtonDialog(-1, getString(R.string.qr_code_error), getString(R.string.text_confirm));
        } else {
            LogUtils.d(getClass().getSimpleName(), "scan_qrcode------->" + "result:" + result);
            // A beep confirms each non-empty read, in both modes.
            beepPlayer.playBeep();
            // Feedback mode is chosen only when the intent's "tag" extra equals a fixed string. A
            // missing extras bundle falls through to the charge request.
            if (getIntent().getExtras() != null && TextUtils.equals("反馈扫码", getIntent().getExtras().getString("tag", ""))) {
                if (result.contains("powerBankNo=")) {
                    Intent intent = new Intent();
                    // Example: "a?powerBankNo=P123" gives "P123", because indexOf finds the first
                    // "No=" and the +3 skips it. Everything to the end of the string is kept.
                    intent.putExtra("tvQrCode", result.substring(result.indexOf("No=") + 3, result.length()));
                    intent.putExtra("device", getString(R.string.discharge));
                    intent.putExtra("type", 0);
                    // Result code 2 goes with type 0 in the powerBankNo= branch and with type 1 in
                    // the cabinetNo= branch.
                    setResult(2, intent);
                    finish();
                } else if (result.contains("cabinetNo=")) {
                    Intent intent = new Intent();
                    intent.putExtra("tvQrCode", result.substring(result.indexOf("No=") + 3, result.length()));
                    intent.putExtra("device", getString(R.string.cabinet));
                    intent.putExtra("type", 1);
                    setResult(2, intent);
                    finish();
                } else {
                    showOneButtonDialog(-1, getString(R.string.qr_code_error), getString(R.string.text_confirm));
                }
                // Stops recognition in every feedback-mode outcome; after the error dialog, its
                // confirm button restarts it.
                qrCodeView.stopSpot();
            } else {
                scannedCode = result;
                // Falls back when the stored coordinate is empty or null. For example, an empty
                // AppConfig.latitude sends String.valueOf(AppConfig.beijingCenter.latitude)
                // instead.
                String latitude = !TextUtils.isEmpty(AppConfig.latitude) ? AppConfig.latitude : String.valueOf(AppConfig.beijingCenter.latitude);

                String longitude = !TextUtils.isEmpty(AppConfig.longitude) ? AppConfig.longitude : String.valueOf(AppConfig.beijingCenter.longitude);

                presenter.useCharge(new UseChargeRequest(ApiConfig.userId, result, null, latitude, longitude, "1", ApiConfig.token));
                // Recognition stays stopped while the request is pending, so no second request
                // starts. The callbacks below decide when to resume.
                qrCodeView.stopSpot();
            }
        }
    }

    /**
     * Code -1 marks a local scan error and calls qrCodeView.startSpotAndShowRect() on confirm. Any
     * other code closes this page through ActivityStack.
     */
    private void showOneButtonDialog(final int code, String content, String btnText) {

        // Kept in a field because the click listener dismisses the dialog through it.
        oneButtonDialog = new OneButtonDialog.Builder(this)
                .setContent(content)
                .setConfirm(btnText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        oneButtonDialog.dismiss();
                        if (code == -1) {
                            qrCodeView.startSpotAndShowRect();
                        } else {
                            ActivityStack.getInstance().finishActivity(ScanQRCodeActivity.class);
                        }
                    }
                })
                .build();
        // Not cancelable, so the dialog closes only through its button and the code-based action
        // always runs.
        oneButtonDialog.getDialog().setCancelable(false);
        oneButtonDialog.show();
    }

    // Camera could not be opened
    @Override
    public void onScanQRCodeOpenCameraError() {
        LogUtils.e(getClass().getSimpleName(), "scan_qrcode-------打开相机出错");
        ToastUtils.show(this, getString(R.string.need_request_camera));
    }

    @Override
    public void onUseChargeOrder(UseChargeOrder order) {
        // Stores the order's log id before showing the success dialog.
        logId = order.getLogId();
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.charge_borrow_icon, null);
        // The runnable is handed to showSuccessDialog along with the icon and 3000. The event post
        // and the page close happen when that method runs it, not here.
        showSuccessDialog(drawable, 3000, new Runnable() {
            @Override
            public void run() {
                RxBus.getInstance().post(new MessageEvent(106, null));
                ActivityStack.getInstance().finishActivity(ScanQRCodeActivity.class);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        });
    }

    /**
     * Network errors show no message; only qrCodeView.startSpotAndShowRect() is called.
     */
    @Override
    public void onNetworkError(Throwable e, String msg) {
        qrCodeView.startSpotAndShowRect();
    }

    @Override
    public void onServerError(int errCode, String msg) {
        // Example: errCode 7 falls in the one-button group, and since 7 is not -1, its confirm
        // button closes the page. errCode 0 shows nothing and leaves recognition stopped. Codes 2
        // and 3 get cancel and confirm buttons, and any unlisted code is treated like the
        // one-button group.
        switch (errCode) {
            case 0:
                break;
            case 1:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                showOneButtonDialog(errCode, msg, getString(R.string.text_confirm));
                break;
            case 2:
                showTwoButtonDialog(errCode, msg, getString(R.string.text_cancel), getString(R.string.text_confirm));
                break;
            case 3:
                showTwoButtonDialog(errCode, msg, getString(R.string.text_cancel), getString(R.string.text_confirm));
                break;
            default:
                showOneButtonDialog(errCode, msg, getString(R.string.text_confirm));
                break;

        }
    }

    /**
     * The cancel button acts on the code: 2 closes the page, and 3 resends the last scanned code.
     * The confirm button only calls qrCodeView.startSpotAndShowRect().
     */
    private void showTwoButtonDialog(final int code, String content, String cancelBtn, String confirmBtn) {

        // Kept in a field because both listeners dismiss the dialog through it.
        twoButtonDialog = new TwoButtonDialog.Builder(this)
                .setContent(content)
                .setCancel(cancelBtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        twoButtonDialog.dismiss();
                        // Only codes with a case act here; for any other code, cancel just
                        // dismisses the dialog and recognition stays stopped.
                        switch (code) {
                            case 2:
                                ActivityStack.getInstance().finishActivity(ScanQRCodeActivity.class);
                                break;
                            case 3:
                                // The retry passes AppConfig.latitude and longitude as they are,
                                // without the fallback applied in the first request.
                                presenter.useCharge(new UseChargeRequest(ApiConfig.userId, scannedCode, null, AppConfig.latitude, AppConfig.longitude, "1", ApiConfig.token));
                                break;

                            case 5:
                                // Opens FeedbackActivity with an empty chargingNo before closing
                                // this page.
                                Bundle bundle = new Bundle();
                                bundle.putString("chargingNo", "");
                                startActivityWithBundle(FeedbackActivity.class, bundle);
                                ActivityStack.getInstance().finishActivity(ScanQRCodeActivity.class);
                                break;

                            case 8:
                                Bundle pageBundle = new Bundle();
                                pageBundle.putInt("pageIndex", 1);
                                ActivityStack.getInstance().finishActivity(ScanQRCodeActivity.class);
                                break;

                        }

                    }
                })
                .setConfirm(confirmBtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        twoButtonDialog.dismiss();
                        qrCodeView.startSpotAndShowRect();
                    }
                })
                .build();
        twoButtonDialog.show();

    }
}
