/*
 * Loads one order by the rideOrderId extra and fills the detail screen, choosing one of three
 * layouts by order status. Statuses 0 and 1 start a 15-second poll that reloads the same order.
 * Each reply re-enters onOrderHistoryDetail, so the poll stops itself once a reply shows another
 * status. Status 1 also stores the real pay amount under not_finish_order_money, which the wallet
 * screen subtracts from the balance. A bus event with code 108 forces an extra reload, and
 * onDestroy ends the poll and the bus subscription and detaches the presenter.
 */
package com.vallelor.discharge.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dashen.utils.ToastUtils;
import com.vallelor.discharge.R;
import com.vallelor.discharge.api.callback.OrderHistoryDetailCallback;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.base.MessageEvent;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.OrderHistoryDetailBean;
import com.vallelor.discharge.common.network.request.OrderDetailRequest;
import com.vallelor.discharge.common.utils.DensityUtils;
import com.vallelor.discharge.common.utils.RxBus;
import com.vallelor.discharge.common.utils.SharedPrefs;
import com.vallelor.discharge.common.utils.SimpleSubscriber;
import com.vallelor.discharge.presenter.OrderDetailPresenter;

import ezy.ui.layout.LoadingLayout;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailActivity extends BaseActivity implements OrderHistoryDetailCallback {

    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_order_end_address)
    TextView tvEndAddress;
    @BindView(R.id.tv_order_start_address)
    TextView tvStartAddress;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.tv_power_bank_code)
    TextView tvPowerBankCode;
    @BindView(R.id.tv_use_money)
    TextView tvUseMoney;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_coupon_info)
    TextView tvCouponInfo;
    @BindView(R.id.tv_return_tips)
    TextView tvReturnTips;
    @BindView(R.id.ll_start_address)
    LinearLayout llStartAddress;
    @BindView(R.id.ll_use_time)
    LinearLayout llUseTime;
    @BindView(R.id.ll_end_address)
    LinearLayout llEndAddress;
    @BindView(R.id.ll_order_finish)
    LinearLayout llOrderFinish;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;

    private OrderDetailPresenter orderDetailPresenter;
    private String rideOrderId;
    /**
     * Null until the first status 0 or 1 reply; startPolling uses it to keep at most one timer
     * running.
     */
    private Subscription pollingSubscription;
    private Subscription eventSubscription;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initViews() {
        initToolbar(getString(R.string.order_detail_title));

        loadLayout.setErrorImage(R.drawable.load_error);
        loadLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner is shown before reloading; a reply then calls showContent, or a
                // network error shows the error view again.
                loadLayout.showLoading();
                orderDetailPresenter.loadOrderDetail(new OrderDetailRequest(rideOrderId,
                        ApiConfig.userId, ApiConfig.token));
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the activity finishes before the presenter and bus subscription exist,
        // which is why onDestroy null-checks both.
        if (bundle == null) {
            ToastUtils.show(this, getString(R.string.order_query_error));
            finish();
            return;
        }

        rideOrderId = bundle.getString("rideOrderId");
        orderDetailPresenter = new OrderDetailPresenter(this, this);
        orderDetailPresenter.loadOrderDetail(new OrderDetailRequest(rideOrderId,
                ApiConfig.userId, ApiConfig.token));

        subscribeOrderEvents();
    }


    @Override
    public void onOrderHistoryDetail(OrderHistoryDetailBean bean) {
        loadLayout.showContent();
        tvOrderCode.setText(getString(R.string.order_code, bean.getOrderNo()));
        tvPowerBankCode.setText(getString(R.string.power_bank_code, bean.getPowerBankNo()));
        tvStartTime.setText(getString(R.string.order_start_time, bean.getBeginTime()));
        tvStartAddress.setText(bean.getStartAddress());

        // Status 1 keeps polling, records the unfinished amount, clears non_payment, shows a red
        // tip and hides the end time and end address.
        if (bean.getOrderStatus() == 1) {
            startPolling();
            //记录未完成订单的金额
            SharedPrefs.put(this, "not_finish_order_money", bean.getRealPay());
            SharedPrefs.put(this, "non_payment", false);
            tvReturnTips.setVisibility(View.VISIBLE);
            tvReturnTips.setText(getString(R.string.no_return_tips));
            tvReturnTips.setBackgroundColor(getResources().getColor(R.color.color_deposit_red));
            tvEndTime.setVisibility(View.GONE);
            llEndAddress.setVisibility(View.GONE);
            // Zero width with weight 0.9 lets the row share the parent's width by weight.
            llUseTime.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.9f));
        } else if (bean.getOrderStatus() == 0) {
            //使用中
            startPolling();
            tvReturnTips.setText(getString(R.string.order_using_tips));
            tvReturnTips.setBackgroundColor(getResources().getColor(R.color.color_btn_blue));
            tvReturnTips.setVisibility(View.VISIBLE);
            tvEndTime.setVisibility(View.GONE);
            llEndAddress.setVisibility(View.GONE);
            // Only status 0 hides the finished-order block; for status 1 it keeps whatever
            // visibility it already had.
            llOrderFinish.setVisibility(View.GONE);
        } else {
            //已结束
            stopPolling();
            // The tip keeps a 15dp height but is made invisible, so it still reserves space above
            // the content.
            tvReturnTips.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dip2px(this, 15.0F)));
            tvReturnTips.setVisibility(View.INVISIBLE);
            tvEndTime.setVisibility(View.VISIBLE);
            llEndAddress.setVisibility(View.VISIBLE);
            llOrderFinish.setVisibility(View.VISIBLE);
            tvEndTime.setText(getString(R.string.order_end_time, bean.getEndTime()));
            tvEndAddress.setText(bean.getEndAddress());
            llUseTime.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.9f));
        }

        tvUseMoney.setText(getString(R.string.rmb, bean.getNeedPay()));
        tvUseTime.setText(bean.getRideTime());
        tvCouponInfo.setText(getString(R.string.order_detail_coupon_info, bean.getCouponName()));
        tvPayMoney.setText(getString(R.string.rmb, bean.getRealPay()));

    }

    @Override
    public void onNetworkError(Throwable e, String msg) {
        loadLayout.setErrorText(msg);
        loadLayout.showError();
    }

    @Override
    public void onServerError(int code, String msg) {

    }

    public void startPolling() {
        // Replies repeating status 0 or 1 call this again, and this check keeps timers from
        // stacking. The first tick comes after 15 seconds and then every 15 seconds, on RxJava's
        // default computation scheduler rather than the main thread.
        if (pollingSubscription == null || pollingSubscription.isUnsubscribed()) {

            //每15秒刷新一次订单详情
            pollingSubscription = Observable.interval(15L, 15L, TimeUnit.SECONDS)
                    .subscribe(new SimpleSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            onPollingTick((Long) o);
                        }

                        public void onPollingTick(Long n) {
                            // The reload is skipped while logged out, but the timer keeps running.
                            if (app.isLoggedIn()) {
                                orderDetailPresenter.loadOrderDetail(new OrderDetailRequest(rideOrderId,
                                        ApiConfig.userId, ApiConfig.token));
                            }
                        }
                    });
        }
    }

    private void stopPolling() {
        // The field stays set after unsubscribing; startPolling's isUnsubscribed check lets a
        // later reply start a new timer.
        if (pollingSubscription != null && !pollingSubscription.isUnsubscribed()) {
            pollingSubscription.unsubscribe();
        }
    }

    private void subscribeOrderEvents() {
        // Events are delivered on the main thread; only code 108 acts, and only while logged in,
        // while all other codes are ignored.
        eventSubscription = RxBus.getInstance().toObservable(MessageEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleEvent((MessageEvent) o);
                    }

                    public void handleEvent(MessageEvent event) {
                        switch (event.getCode()) {
                            case 108: {
                                if (app.isLoggedIn()) {
                                    orderDetailPresenter.loadOrderDetail(new OrderDetailRequest(rideOrderId,
                                            ApiConfig.userId, ApiConfig.token));
                                }
                            }
                            break;
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Stops the poll first, so no tick can reach the presenter after it is detached.
        super.onDestroy();
        stopPolling();
        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
            eventSubscription = null;
        }
        if (orderDetailPresenter != null) {
            orderDetailPresenter.detachView();
            orderDetailPresenter = null;
        }
    }
}
