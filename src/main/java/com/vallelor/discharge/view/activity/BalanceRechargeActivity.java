/*
 * Lets the user pick a recharge template and pay for it by Alipay or WeChat, then confirms the
 * payment with the server before showing the new balance. Templates load through RechargePresenter
 * into the grid. Submitting asks the same presenter for an order, and the order callback stores a
 * QueryRechargeResultRequest and starts the chosen payment. Alipay's result reaches payHandler and
 * WeChat's return is noticed in onResume; both paths end in queryRechargeResult, whose reply
 * updates the stored user, posts event 105 and closes the page. A query needs an order from
 * onAliPay or onWxPay first.
 */
package com.vallelor.discharge.view.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.vallelor.discharge.R;
import com.vallelor.discharge.api.callback.QueryRechargeCallback;
import com.vallelor.discharge.api.callback.RechargeCallback;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.base.MessageEvent;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.AliPayBean;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.network.model.QueryRechargeResultBean;
import com.vallelor.discharge.common.network.model.RechargeSelectTypeBean;
import com.vallelor.discharge.common.network.model.WXMap;
import com.vallelor.discharge.common.network.request.QueryRechargeResultRequest;
import com.vallelor.discharge.common.network.request.RechargePayRequest;
import com.vallelor.discharge.common.network.request.UserInfoRequest;
import com.vallelor.discharge.common.utils.AliPayResult;
import com.vallelor.discharge.common.utils.PayHelper;
import com.vallelor.discharge.common.utils.RxBus;
import com.vallelor.discharge.common.utils.SharedPrefs;
import com.vallelor.discharge.presenter.RechargePresenter;
import com.vallelor.discharge.presenter.RechargeResultPresenter;
import com.vallelor.discharge.view.adapter.RechargeGridAdapter;
import com.vallelor.discharge.view.ui.GridViewForScrollView;
import com.vallelor.discharge.view.ui.TwoButtonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ezy.ui.layout.LoadingLayout;

/**
 * Description: 余额充值页面
 */
public class BalanceRechargeActivity extends BaseActivity implements RechargeCallback, QueryRechargeCallback {

    /**
     * Type of the result query for a balance recharge (1 is the deposit).
     */
    private static final int QUERY_TYPE_BALANCE = 2;

    @BindView(R.id.tv_money)
    TextView tvBalance;

    @BindView(R.id.radio_ali)
    RadioButton rbAlipay;

    @BindView(R.id.radio_wechat)
    RadioButton rbWechat;

    @BindView(R.id.btn_recharge_submit)
    Button btnSubmit;

    @BindView(R.id.grid_recharge_select)
    GridViewForScrollView gvMoney;

    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;

    /**
     * Kept so that the confirm button and onDestroy can dismiss it; each showRetryDialog call
     * replaces it.
     */
    private TwoButtonDialog retryDialog;

    /**
     * Set one second after WeChat pay launches. onResume then queries the server once and clears
     * it.
     */
    private boolean wxPayPending = false;

    /**
     * Set by whichever order callback ran last, and passed along with queryRequest to every query
     * and retry.
     */
    private boolean isAliPay = false;

    /**
     * Null until onAliPay or onWxPay runs, and queryRechargeResult does nothing while it is null;
     * each new order replaces it.
     */
    private QueryRechargeResultRequest queryRequest;

    private RechargePresenter rechargePresenter;

    private RechargeResultPresenter queryPresenter;

    /**
     * Read from the "user_info" preference in initData and written back there after a successful
     * recharge.
     */
    private LoginResultBean loginUser;

    /**
     * Shared with gridAdapter, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<RechargeSelectTypeBean.ChargeTypeListBean> chargeTypes = new ArrayList<>();

    private RechargeGridAdapter gridAdapter;

    /**
     * The amount of the order being paid.
     */
    private int rechargeAmount;

    /**
     * Created in a field initializer on the main thread, so its messages and delayed runnables run
     * there and may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 2 carries the Alipay result map. "6001" and "4000" fail at once; any other
            // status is checked with the server.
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
    protected int getLayoutId() {
        return R.layout.activity_balance_recharge;
    }

    @Override
    protected void initViews() {
        initToolbar(getString(R.string.balance_recharge_title));
        gridAdapter = new RechargeGridAdapter(this, chargeTypes);
        gvMoney.setAdapter(gridAdapter);
        loadLayout.setErrorImage(R.drawable.load_error);
        // Retry on the error view reloads the templates with the same request.
        loadLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRechargeTypes();
            }
        });
    }

    @Override
    protected void initData() {
        // A stored user is required here, because showBalance reads it at once.
        loginUser = SharedPrefs.getObject(this, "user_info", LoginResultBean.class);
        showBalance();
        // The presenters are made before loadRechargeTypes, which uses rechargePresenter.
        rechargePresenter = new RechargePresenter(this, this);
        queryPresenter = new RechargeResultPresenter(this, this);
        loadRechargeTypes();
    }

    private void showBalance() {
        tvBalance.setText(getString(R.string.symbol_money, loginUser.getTotalBalance()));
    }

    /**
     * 获取充值模板
     */
    private void loadRechargeTypes() {
        loadLayout.showLoading();
        // Uses the session held in ApiConfig; the reply arrives in onRechargeSelectType or in the
        // error callbacks.
        rechargePresenter.requestRechargeSelectList(new UserInfoRequest(ApiConfig.userId, ApiConfig.token));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the query so that a later resume does not query the same payment again.
        if (wxPayPending) {
            wxPayPending = false;
            //微信支付是否成功不通过回调判断，需要去服务器再次查询
            queryRechargeResult();
        }
    }

    private void showRechargeSuccess() {
        // The Runnable handed to showSuccessDialog closes the page; the failure dialog passes null
        // and leaves the page open.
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
        if (queryPresenter == null || queryRequest == null) {
            return;
        }
        // Submit stays unclickable until onServerError re-enables it, so no second order can start
        // while a query is out.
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
                        // The retry re-sends the same queryRequest, for the order that was already
                        // paid.
                        retryDialog.dismiss();
                        queryPresenter.queryRechargeResult(queryRequest, isAliPay);
                    }
                })
                .build();
        retryDialog.show();
    }

    /**
     * 选择充值金额
     */
    @OnItemClick(R.id.grid_recharge_select)
    void selectRechargeAmount(AdapterView<?> parent, View view, int position, long id) {
        // Single choice: only the tapped position stays checked.
        for (int i = 0; i < chargeTypes.size(); i++) {
            chargeTypes.get(i).setChecked(i == position);
        }
        gridAdapter.notifyDataSetChanged();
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
     * 提交余额充值
     */
    @OnClick(R.id.btn_recharge_submit)
    void rechargeSubmit() {
        // Takes the last checked template; the grid keeps at most one checked, so that one is the
        // selection.
        RechargeSelectTypeBean.ChargeTypeListBean checked = null;
        for (RechargeSelectTypeBean.ChargeTypeListBean item : chargeTypes) {
            if (item.isChecked()) {
                checked = item;
            }
        }
        // Nothing happens when no template is checked, for example while templates are still
        // loading or after loading failed.
        if (checked == null) {
            return;
        }
        // Drops any WeChat check still pending from an earlier payment before the new order
        // starts.
        wxPayPending = false;
        // Kept for the result query, which is built when the order comes back.
        rechargeAmount = checked.getPayBalance();
        RechargePayRequest request = new RechargePayRequest(ApiConfig.userId, ApiConfig.token,
                String.valueOf(rechargeAmount));
        // The Alipay radio decides the channel; when it is not checked the order goes to WeChat.
        if (rbAlipay.isChecked()) {
            rechargePresenter.requestAliPayBalance(request);
        } else {
            rechargePresenter.requestWechatPayBalance(request);
        }
    }

    @Override
    public void onRechargeSelectType(RechargeSelectTypeBean bean) {
        chargeTypes.clear();
        if (bean.getChargeTypeList() != null) {
            chargeTypes.addAll(bean.getChargeTypeList());
        }
        // A null list counts as empty and shows the empty view.
        if (chargeTypes.isEmpty()) {
            loadLayout.showEmpty();
        } else {
            // The first template is checked until the user taps another.
            chargeTypes.get(0).setChecked(true);
            loadLayout.showContent();
        }
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Follows every reply (code 0 after success); failures were already shown by onRechargeSelectTypeNetworkError.
     */
    @Override
    public void onRechargeSelectTypeServerError(int errorCode, String message) {
    }

    @Override
    public void onRechargeSelectTypeNetworkError(Throwable e, String errorMsg) {
        loadLayout.setErrorText(errorMsg);
        loadLayout.showError();
    }

    @Override
    public void onAliPay(AliPayBean bean) {
        isAliPay = true;
        // QUERY_TYPE_BALANCE, the returned order number and the amount recorded at submit together
        // identify what the later query checks.
        queryRequest = new QueryRechargeResultRequest(QUERY_TYPE_BALANCE, ApiConfig.userId,
                ApiConfig.token, bean.getOrderNo(), rechargeAmount);
        //支付宝支付
        PayHelper.getInstance().aliPay(this, bean.getResult(), payHandler);
    }

    @Override
    public void onWxPay(WXMap wxMap) {
        isAliPay = false;
        // Built before WeChat is launched so that onResume has an order to query.
        queryRequest = new QueryRechargeResultRequest(QUERY_TYPE_BALANCE, ApiConfig.userId,
                ApiConfig.token, wxMap.getOrderNo(), rechargeAmount);
        //微信支付
        if (PayHelper.wxPay(this, wxMap, "balance")) {
            //延迟一秒后标记需要查询充值结果
            payHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Set only after a second, so an onResume within that first second does not
                    // query and the next one after it does.
                    wxPayPending = true;
                }
            }, 1000);
        } else {
            // false means the request never reached WeChat, so failure shows without asking the
            // server.
            showRechargeError();
        }
    }

    /**
     * Left empty, so for an Alipay order only the network-error callback shows failure.
     */
    @Override
    public void onAliPayServerError(int errorCode, String message) {
    }

    @Override
    public void onAliPayNetworkError(Throwable e, String errorMsg) {
        showRechargeError();
    }

    @Override
    public void onWxPayServerError(int errorCode, String message) {
    }

    @Override
    public void onWxPayNetworkError(Throwable e, String errorMsg) {
        showRechargeError();
    }

    @Override
    public void onQueryRechargeResult(QueryRechargeResultBean bean) {
        // For example, a price of "125.50" sets the balance to 125.5; a non-numeric price throws
        // NumberFormatException and offers a retry instead.
        try {
            // price is the whole balance after the payment.
            loginUser.setTotalBalance(Double.valueOf(bean.getPrice()));
            // Writing the user back keeps the stored balance in step with the screen for later
            // reads of user_info.
            SharedPrefs.putJson(this, "user_info", loginUser);
            showBalance();
            //余额变化，通知钱包、个人中心等页面刷新
            RxBus.getInstance().post(new MessageEvent(105, null));
            showRechargeSuccess();
        } catch (NumberFormatException e) {
            showRetryDialog();
        }
    }

    @Override
    public void onNetworkError(Throwable e, String errorMsg) {
    }

    /**
     * Follows every reply. Code 0 (success) does nothing, 21 (no such order) shows failure and any
     * other code (e.g. not paid yet, or no network) offers a retry.
     */
    @Override
    public void onServerError(int errorCode, String message) {
        // Re-enables submit after any query reply, undoing the lock set in queryRechargeResult.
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
        // Both presenters are released and nulled; queryRechargeResult checks queryPresenter for
        // null, so a late call after this does nothing.
        rechargePresenter.release();
        rechargePresenter = null;
        queryPresenter.detachView();
        queryPresenter = null;
        // Removes the pending one-second WeChat flag runnable and any Alipay result already
        // queued, so neither runs on a destroyed page.
        payHandler.removeCallbacksAndMessages(null);
        // Dismissing the dialog keeps its window from leaking once the activity is gone.
        if (retryDialog != null) retryDialog.dismiss();
    }
}
