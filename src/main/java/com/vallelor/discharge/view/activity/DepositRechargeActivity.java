/*
 * Lets the user top up the deposit to the standard amount and confirms the top-up with the server.
 * initData computes the amount still owed, and submit sends it through the Alipay or WeChat
 * channel chosen by the radio buttons. Each channel callback stores a query request. Alipay's
 * result returns through payHandler, while WeChat success is checked when the activity resumes
 * after a pending flag is set. A confirmed query updates and saves the stored user's deposit,
 * broadcasts event 102 and closes the screen; failures show an error or retry dialog.
 */
package com.vallelor.discharge.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallelor.discharge.R;
import com.vallelor.discharge.api.callback.PayChannelCallback;
import com.vallelor.discharge.api.callback.QueryRechargeCallback;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.base.MessageEvent;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.AliPayBean;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.network.model.QueryRechargeResultBean;
import com.vallelor.discharge.common.network.model.WXMap;
import com.vallelor.discharge.common.network.request.DespositRechargeRequest;
import com.vallelor.discharge.common.network.request.QueryRechargeResultRequest;
import com.vallelor.discharge.common.utils.AliPayResult;
import com.vallelor.discharge.common.utils.PayHelper;
import com.vallelor.discharge.common.utils.RxBus;
import com.vallelor.discharge.common.utils.SharedPrefs;
import com.vallelor.discharge.presenter.DepositRechargePresenter;
import com.vallelor.discharge.presenter.RechargeResultPresenter;
import com.vallelor.discharge.view.ui.TwoButtonDialog;

import java.math.BigDecimal;
import java.util.Map;

import rx.Subscription;

/**
 * Description: 押金充值页面
 */

public class DepositRechargeActivity extends BaseActivity implements PayChannelCallback, QueryRechargeCallback {

    @BindView(R.id.radio_ali)
    RadioButton rbAlipay;

    @BindView(R.id.radio_wechat)
    RadioButton rbWechat;

    @BindView(R.id.btn_recharge_submit)
    Button btnSubmit;

    @BindView(R.id.tv_money_desc)
    TextView tvMoneyDesc;

    private TwoButtonDialog retryDialog;

    private double depositAmount;

    /**
     * Set one second after a WeChat payment is launched, and consumed by the next onResume, which
     * then queries the server once.
     */
    private boolean wxPayPending = false;

    /**
     * Passed with each query so the server check is told which channel paid.
     */
    private boolean isAliPay = false;

    /**
     * Built by onAliPay or onWxPay. It stays null until a channel replies, and while null it
     * blocks queryRechargeResult.
     */
    private QueryRechargeResultRequest queryRequest;

    private Subscription subscription;

    private DepositRechargePresenter depositPresenter;

    private RechargeResultPresenter queryPresenter;

    private LoginResultBean loginUser;

    @BindView(R.id.tv_money)
    TextView tvDeposit;

    private String standardDeposit;

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 2 carries the Alipay result map. Status "6001" or "4000" shows the error
            // dialog without querying; any other status asks the server whether the money arrived.
            switch (msg.what) {
                case 2:
                    AliPayResult payResult = new AliPayResult((Map) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "6001") || TextUtils.equals(resultStatus, "4000")) {
                        showRechargeError();
                        return;
                    }
                    queryRechargeResult();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deposit_recharge;
    }

    @Override
    protected void initViews() {
        initToolbar(getString(R.string.deposit_recharge_title));
        tvMoneyDesc.setText(getString(R.string.recharge_money));
    }

    @Override
    protected void initData() {
        //获取保存的用户信息
        loginUser = SharedPrefs.getObject(this, "user_info", LoginResultBean.class);
        //从SP中获取标准押金金额
        standardDeposit = (String) SharedPrefs.get(this, "deposit_standard", "100");
        // The standard amount defaults to "100" when none is stored. calculateDeposit needs both
        // loginUser and standardDeposit, so it must follow these two reads.
        calculateDeposit();
        depositPresenter = new DepositRechargePresenter(this, this);
        queryPresenter = new RechargeResultPresenter(this, this);
    }

    private void calculateDeposit() {
        // Subtracts the stored deposit from the standard one through BigDecimal. For example,
        // standard "100" and a stored deposit of 30 give 70.0, which is both shown and sent on
        // submit.
        depositAmount = new BigDecimal(standardDeposit).subtract(new BigDecimal(loginUser.getDeposit())).doubleValue();
        tvDeposit.setText(getString(R.string.symbol_money, depositAmount));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wxPayPending) {
            // The flag is cleared before querying, so each pending WeChat payment triggers at most
            // one query from onResume.
            wxPayPending = false;
            //微信支付是否成功不通过回调判断，需要去服务器再次查询
            queryRechargeResult();
        }
    }

    private void showRechargeSuccess() {
        showSuccessDialog(getResources().getDrawable(R.drawable.recharge_success_pic), 3000, new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * 显示充值失败界面
     */
    private void showRechargeError() {
        showSuccessDialog(getResources().getDrawable(R.drawable.recharge_error_pic), 3000, null);
    }

    /**
     * 查询金额是否到账
     */
    private void queryRechargeResult() {
        // Returns silently before any channel has replied, or after onDestroy has cleared the
        // presenter.
        if (queryPresenter == null || queryRequest == null) {
            return;
        }
        // Submit stays disabled while the query runs; only onServerError turns it back on.
        btnSubmit.setClickable(false);
        queryPresenter.queryRechargeResult(queryRequest, isAliPay);
    }

    /**
     * 请求重试
     */
    private void showRetryDialog() {
        retryDialog = new TwoButtonDialog.Builder(this).setContent(getString(R.string.retry_query_recharge))
                .setContentSize(12.0F).setCancel(getString(R.string.text_cancel), null)
                .setConfirm(getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        retryDialog.dismiss();
                        // Retry reuses the last request and channel, calling the presenter
                        // directly.
                        queryPresenter.queryRechargeResult(queryRequest, isAliPay);
                    }
                })
                .build();
        retryDialog.show();
    }

    /**
     * 选择支付宝支付
     */
    @OnClick({R.id.rl_recharge_ali})
    void changeAlipayMode() {
        rbAlipay.setChecked(true);
        rbWechat.setChecked(false);
    }

    /**
     * 选择微信支付
     */
    @OnClick({R.id.rl_recharge_wechat})
    void changeWechatMode() {
        rbAlipay.setChecked(false);
        rbWechat.setChecked(true);
    }

    /**
     * 提交押金充值
     */
    @OnClick(R.id.btn_recharge_submit)
    void rechargeSubmit() {
        // Clears any pending WeChat flag, so an earlier payment does not trigger a query when the
        // screen next resumes.
        wxPayPending = false;
        // Alipay is used only when its radio is checked; in every other case WeChat is requested.
        // The amount is sent as String.valueOf of the double, so 70.0 becomes "70.0".
        if (rbAlipay.isChecked()) {
            depositPresenter.rechargeAli(new DespositRechargeRequest(ApiConfig.userId,
                      String.valueOf(depositAmount),ApiConfig.token));
        } else {
            depositPresenter.rechargeWx(new DespositRechargeRequest(ApiConfig.userId,
                    String.valueOf(depositAmount),ApiConfig.token));
        }
    }

    @Override
    public void onAliPay(AliPayBean bean) {
        isAliPay = true;
        // The query request is built before launching the payment, so the query started from
        // payHandler already has it.
        queryRequest = new QueryRechargeResultRequest(1, ApiConfig.userId
                , ApiConfig.token,bean.getOrderNo(), depositAmount);
        //支付宝支付
        PayHelper.getInstance().aliPay(this, bean.getResult(), payHandler);
    }

    @Override
    public void onAliPayNetworkError(Throwable e, String errorMsg) {
        // A network failure while requesting the Alipay payment shows the error dialog; server
        // errors on this path do nothing.
        showRechargeError();
    }

    @Override
    public void onAliPayServerError(int errorCode, String message) {
    }

    @Override
    public void onWxPay(WXMap wxMap) {
        isAliPay = false;
        // The query request is stored first. If PayHelper reports the launch went ahead, the
        // pending flag is set after one second, so only an onResume after that second queries the
        // server.
        queryRequest = new QueryRechargeResultRequest(1, ApiConfig.userId
                , ApiConfig.token, wxMap.getOrderNo(), depositAmount);
        //微信支付
        if (PayHelper.wxPay(this, wxMap, "deposit")) {
            //延迟一秒后标记需要查询充值结果
            payHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    wxPayPending = true;
                }
            }, 1000);
        }
    }

    @Override
    public void onWxPayNetworkError(Throwable e, String errorMsg) {
        showRechargeError();
    }

    @Override
    public void onWxPayServerError(int errorCode, String message) {
    }

    @Override
    public void onQueryRechargeResult(QueryRechargeResultBean bean) {
        try {
            // An unparsable price throws before anything changes and offers a retry instead.
            // Otherwise the price becomes the new deposit with status 1, is saved under
            // "user_info", and event 102 tells subscribers to refresh.
            loginUser.setDeposit(Double.valueOf(bean.getPrice()));
            loginUser.setDepositStatus(1);
            SharedPrefs.putJson(this, "user_info", loginUser);
            //押金充值成功，需要更新显示
            RxBus.getInstance().post(new MessageEvent(102, null));
            showRechargeSuccess();
        } catch (NumberFormatException e) {
            showRetryDialog();
        }
    }

    @Override
    public void onNetworkError(Throwable e, String errorMsg) {
    }

    @Override
    public void onServerError(int errorCode, String message) {
        // Every server error here re-enables submit. Code 0 then does nothing, 21 shows the error
        // dialog, and any other code offers a retry.
        btnSubmit.setClickable(true);
        switch (errorCode) {
            case 0:
                break;
            case 21:
                showRechargeError();
                break;
            default:
                showRetryDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        depositPresenter.detach();
        depositPresenter = null;
        queryPresenter.detachView();
        queryPresenter = null;
        // Removing all callbacks drops any queued Alipay message and the delayed WeChat flag
        // runnable, so neither runs after destroy.
        payHandler.removeCallbacksAndMessages(null);
        payHandler = null;
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

}
