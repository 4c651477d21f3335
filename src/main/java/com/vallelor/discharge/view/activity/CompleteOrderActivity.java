/*
 * Shows the settlement of a finished rental order and drives its payment. Order details arrive as
 * intent extras in initData and again in onNewIntent; both paths fill the same fields and views.
 * The amounts appear only when the lease time exceeds 60; otherwise zero amounts and a no-coupon
 * label are shown. When auto-pay is set and the balance strictly exceeds the real payment, a
 * success dialog runs, posts event 108 and closes the screen. Tapping payment first reloads the
 * unfinished order, refreshes the lease display, then sends the order's finish-status check. An
 * RxBus subscription, held from initData until onDestroy, reloads the balance on event 105.
 */
package com.vallelor.discharge.view.activity;

import android.content.Intent;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vallelor.discharge.R;
import com.vallelor.discharge.api.callback.EmptyCallback;
import com.vallelor.discharge.api.callback.ObjectStatusCallback;
import com.vallelor.discharge.api.callback.UnfinishOrderCallback;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.base.MessageEvent;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.network.model.UnfinishOrderBean;
import com.vallelor.discharge.common.network.request.OrderFinishStatusRequest;
import com.vallelor.discharge.common.network.request.UnfinishOrderRequest;
import com.vallelor.discharge.common.utils.FormatUtil;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.common.utils.RxBus;
import com.vallelor.discharge.common.utils.SharedPrefs;
import com.vallelor.discharge.common.utils.SimpleSubscriber;
import com.vallelor.discharge.presenter.OrderFinishStatusPresenter;
import com.vallelor.discharge.presenter.StubPresenter;
import com.vallelor.discharge.presenter.UnfinishOrderPresenter;
import com.vallelor.discharge.view.ui.LoadTextView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 结算订单页面
 */

public class CompleteOrderActivity extends BaseActivity implements UnfinishOrderCallback, EmptyCallback, ObjectStatusCallback {

    @BindView(R.id.order_number)
    TextView tvOrderNumber;

    @BindView(R.id.charging_number)
    TextView tvChargingNumber;

    @BindView(R.id.lease_time)
    TextView tvLeaseTime;

    @BindView(R.id.need_pay)
    TextView tvNeedPay;

    @BindView(R.id.coupons_status)
    TextView tvCouponsStatus;

    @BindView(R.id.real_pay)
    TextView tvRealPay; //支付金额,

    @BindView(R.id.payment)
    LoadTextView btPayment;

    /**
     * Ride order id sent with the finish-status check; it is read only from the "rideorderId"
     * extra.
     */
    private String rideOrderId; //骑行订单id

    private String orderNo; //订单号

    private String chargeId;

    /**
     * Compared against 60 to decide whether any charge is shown. onUnfinishOrder sets it from the
     * server's ride time divided by 1000: 90000 becomes 90 and shows the amounts, while 45000
     * becomes 45 and shows zero.
     */
    private long leaseTime; //租借时长

    private String needPay; //应付金额

    /**
     * Parsed with Double.valueOf in the auto-pay check whenever it is non-empty, so it must then
     * be numeric text.
     */
    private String realPay; //实付金额

    /**
     * Comes from the intent and is replaced from stored user info on event 105. A refreshed
     * balance therefore takes effect at the next auto-pay check.
     */
    private double balance; //余额

    private boolean autoPay; //是否自动支付

    private String couponName; //优惠卷状态

    private StubPresenter stubPresenter;

    private OrderFinishStatusPresenter orderFinishStatusPresenter;

    private UnfinishOrderPresenter unfinishOrderPresenter;

    private LoginResultBean loginUser;

    /**
     * Created in subscribeUserInfo and released in onDestroy.
     */
    private Subscription subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_completion;
    }

    @Override
    protected void initViews() {
        initToolbar(getString(R.string.tally_order));
        btPayment.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenters are created only when extras are present; the payment click and
        // onUnfinishOrder both call into them.
        if (getIntent().getExtras() != null) {
            stubPresenter = new StubPresenter(this, this);
            orderFinishStatusPresenter = new OrderFinishStatusPresenter(this, this);
            unfinishOrderPresenter = new UnfinishOrderPresenter(this, this);
            rideOrderId = getIntent().getExtras().getString("rideorderId");
            orderNo = getIntent().getExtras().getString("orderNo");
            chargeId = getIntent().getExtras().getString("chargeId");
            leaseTime = getIntent().getExtras().getLong("leaseTime");
            needPay = getIntent().getExtras().getString("need_pay");
            realPay = getIntent().getExtras().getString("real_pay");
            balance = getIntent().getExtras().getDouble("balance");
            autoPay = getIntent().getExtras().getBoolean("auto");
            couponName = getIntent().getExtras().getString("couponName");
        }
        tvOrderNumber.setText(orderNo);
        tvChargingNumber.setText(chargeId);
        tvLeaseTime.setText(FormatUtil.formatDuration(leaseTime));
        // Only lease times above 60 show the passed amounts and coupon. A value of 60 or less
        // shows fixed zero amounts and the no-coupon label, whatever the extras carry.
        if (leaseTime > 60) {
            tvRealPay.setText(getString(R.string.china_yuan, realPay));
            tvNeedPay.setText(getString(R.string.lease_amount_context, needPay));
            // The exact no-coupon text keeps the default color; any other coupon name is shown in
            // the highlight color.
            if (!TextUtils.equals(couponName, "无可用优惠券")) {
                tvCouponsStatus.setTextColor(getResources().getColor(R.color.login_rad_color));
                tvCouponsStatus.setText(couponName);
            } else {
                tvCouponsStatus.setText(couponName);
            }
        } else {
            tvNeedPay.setText("0.00元");
            tvRealPay.setText("¥ 0.00");
            tvCouponsStatus.setText(getString(R.string.no_coupon));
        }
        //订阅用户信息消息
        subscribeUserInfo();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.payment:
                // The payment button does not pay directly. It reloads the unfinished order, and
                // onUnfinishOrder continues with the finish-status check.
                unfinishOrderPresenter.requestUnfinishOrderDetails(new UnfinishOrderRequest(ApiConfig.userId, ApiConfig.token));
                break;
        }
    }

    @Override
    protected void onStart() {
        // onStart runs on every start, not just the first, so the auto-pay check below repeats
        // each time the activity starts while its conditions hold.
        super.onStart();
        //显示成功页面
        if (!TextUtils.isEmpty(realPay) && (balance > Double.valueOf(realPay)) && autoPay) {
            // The auto-pay path needs a non-empty realPay, a balance strictly above it and the
            // auto flag. For example, balance 5.0 with realPay "3.50" shows success, but balance
            // 3.5 does not. The button animates while the 3000 ms dialog runs.
            btPayment.setText(getString(R.string.load_text_view));
            btPayment.startAnimation();
            showSuccessDialog(ResourcesCompat.getDrawable(getResources(), R.drawable.pay_paymentsuccess_pic, null), 3000, new Runnable() {
                @Override
                public void run() {
                    // Event 108 is broadcast before the animation stops and the screen finishes.
                    RxBus.getInstance().post(new MessageEvent(108, null));
                    btPayment.stopAnimation();
                    finish();
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so later getIntent calls see the new extras rather
        // than the launching ones.
        setIntent(intent);
        // Repeats the field reading and display steps of initData for the new order; the
        // presenters created in initData are kept.
        if (getIntent().getExtras() != null) {
            rideOrderId = getIntent().getExtras().getString("rideorderId");
            orderNo = getIntent().getExtras().getString("orderNo");
            chargeId = getIntent().getExtras().getString("chargeId");
            leaseTime = getIntent().getExtras().getLong("leaseTime");
            needPay = getIntent().getExtras().getString("need_pay");
            realPay = getIntent().getExtras().getString("real_pay");
            balance = getIntent().getExtras().getDouble("balance");
            autoPay = getIntent().getExtras().getBoolean("auto");
            couponName = getIntent().getExtras().getString("couponName");
        }
        tvOrderNumber.setText(orderNo);
        tvChargingNumber.setText(chargeId);
        tvLeaseTime.setText(FormatUtil.formatDuration(leaseTime));
        if (leaseTime > 60) {
            tvRealPay.setText(getString(R.string.china_yuan, realPay));
            tvNeedPay.setText(getString(R.string.lease_amount_context, needPay));
            if (!TextUtils.equals(couponName, "无可用优惠券")) {
                tvCouponsStatus.setTextColor(getResources().getColor(R.color.login_rad_color));
                tvCouponsStatus.setText(couponName);
            } else {
                tvCouponsStatus.setText(couponName);
            }
        } else {
            tvNeedPay.setText("0.00元");
            tvRealPay.setText("¥ 0.00");
            tvCouponsStatus.setText(getString(R.string.no_coupon));
        }
        //显示成功页面
        if (!TextUtils.isEmpty(realPay) && (balance > Double.valueOf(realPay)) && autoPay) {
            // The auto-pay check is repeated here with the values just read from the new intent.
            btPayment.setText(getString(R.string.load_text_view));
            btPayment.startAnimation();
            showSuccessDialog(ResourcesCompat.getDrawable(getResources(), R.drawable.pay_paymentsuccess_pic, null), 3000, new Runnable() {
                @Override
                public void run() {
                    RxBus.getInstance().post(new MessageEvent(108, null));
                    btPayment.stopAnimation();
                    finish();
                }
            });
        }
    }


    @Override
    public void onObjectResult(Object o) {
        // Shows the success dialog for 3000 ms, then broadcasts event 108 and closes; the object
        // passed in is not inspected.
        showSuccessDialog(ResourcesCompat.getDrawable(getResources(), R.drawable.pay_paymentsuccess_pic, null), 3000, new Runnable() {
            @Override
            public void run() {
                RxBus.getInstance().post(new MessageEvent(108, null));
                finish();
            }
        });
    }

    @Override
    public void onNetworkError(Throwable e, String errorMsg) {
        // Errors are only logged; the screen stays open and the payment button can be tapped
        // again.
        LogUtils.d(getClass().getSimpleName(), "------------------onOrderFinishStatusError：" + e + "-----msg" + errorMsg);
    }

    @Override
    public void onServerError(int errorCode, String msg) {
        LogUtils.d(getClass().getSimpleName(), "onOrderFinishStatusMessage------------------------errorCode：" + errorCode + "-----msg" + msg);
    }

    @Override
    public void onUnfinishOrder(UnfinishOrderBean bean) {
        // rideTime is parsed as a number of which one thousandth is compared against 60. The
        // display rules of initData are then reapplied, using the server's need-pay amount, while
        // realPay keeps its intent value.
        leaseTime = Long.parseLong(bean.getRideTime()) /1000; //租借时长
        tvLeaseTime.setText(FormatUtil.formatDuration(leaseTime));
        if (leaseTime > 60) {
            tvRealPay.setText(getString(R.string.china_yuan, realPay));
            tvNeedPay.setText(getString(R.string.lease_amount_context, bean.getNeedPay()));
            if (!TextUtils.equals(couponName, "无可用优惠券")) {
                tvCouponsStatus.setTextColor(getResources().getColor(R.color.login_rad_color));
                tvCouponsStatus.setText(couponName);
            } else {
                tvCouponsStatus.setText(couponName);
            }
        } else {
            tvNeedPay.setText("0.00元");
            tvRealPay.setText("¥ 0.00");
            tvCouponsStatus.setText(getString(R.string.no_coupon));
        }
        // The finish-status check is sent only after the unfinished-order refresh succeeds, using
        // the rideOrderId taken from the extras.
        orderFinishStatusPresenter.checkOrderFinishStatus(new OrderFinishStatusRequest(rideOrderId, ApiConfig.token, ApiConfig.userId));
    }

    @Override
    public void onUnfinishOrderNetworkError(Throwable e, String errorMsg) {
        LogUtils.d(getClass().getSimpleName(), "------------------onUnfinishOrderError：" + e + "-----msg" + errorMsg);
    }

    @Override
    public void onUnfinishOrderServerError(int errorCode, String msg) {
        // Like the other error callbacks, this only logs and leaves the display unchanged.
        LogUtils.d(getClass().getSimpleName(), "onOrderFinishStatusMessage------------------------errorCode：" + errorCode + "-----msg" + msg);

    }

    /**
     * 订阅用户信息消息
     */
    private void subscribeUserInfo() {
        // Events are delivered on the main thread, so the handler can update fields that the UI
        // callbacks read. Codes other than 105 are ignored.
        subscription = RxBus.getInstance().toObservable(MessageEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onEvent((MessageEvent) o);
                    }

                    public void onEvent(MessageEvent event) {
                        switch (event.getCode()) {
                            //用户信息更新，重新读取余额
                            case 105:
                                // Reloads the user record stored under "user_info" and takes its
                                // total balance, which feeds the next auto-pay check.
                                loginUser = SharedPrefs.getObject(CompleteOrderActivity.this, "user_info", LoginResultBean.class);
                                balance = loginUser.getTotalBalance();
                                break;
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops RxBus from delivering events to this destroyed activity.
        subscription.unsubscribe();
        subscription = null;
    }
}
