/*
 * Shows the user's order history as a paged list with pull-to-refresh and load-more, and polls the
 * server about the first row's order when that row's status is 0 or 1. Pages come from
 * TravelListPresenter into onOrderHistoryList, which keeps pageNo in step and fills orderList, the
 * list that the adapter and item clicks read. startTimer ticks every 15 seconds into onTimerTick,
 * which asks UnfinishOrderPresenter for details, and onUnfinishOrder changes the first row in
 * place. The saved "non_payment" flag decides whether the tip is shown and whether RxBus event
 * code 108, which ends polling, is listened for. The timer runs from onResume until onStop, and
 * onDestroy releases the subscriptions and the history presenter.
 */
package com.vallelor.discharge.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.vallelor.discharge.R;
import com.vallelor.discharge.api.callback.OrderHistoryListCallback;
import com.vallelor.discharge.api.callback.UnfinishOrderCallback;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.base.MessageEvent;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.OrderHistoryItemBean;
import com.vallelor.discharge.common.network.model.UnfinishOrderBean;
import com.vallelor.discharge.common.network.request.CreditListRequest;
import com.vallelor.discharge.common.network.request.UnfinishOrderRequest;
import com.vallelor.discharge.common.utils.DateUtils;
import com.vallelor.discharge.common.utils.RxBus;
import com.vallelor.discharge.common.utils.SharedPrefs;
import com.vallelor.discharge.common.utils.SimpleSubscriber;
import com.vallelor.discharge.common.utils.DensityUtils;
import com.vallelor.discharge.presenter.TravelListPresenter;
import com.vallelor.discharge.presenter.UnfinishOrderPresenter;
import com.vallelor.discharge.view.adapter.MyOrderAdapter;

import ezy.ui.layout.LoadingLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的行程页面
 */
public class MyOrderActivity extends BaseActivity implements
        UnfinishOrderCallback, OrderHistoryListCallback {

    /**
     * Page number to send on the next load-more. It stays 0 until the first response, becomes 1
     * after any page-0 response and goes up by one after each later page.
     */
    private int pageNo = 0;

    @BindView(R.id.load_more_list_view_ptr_frame)
    PtrFrameLayout refreshLayout;
    @BindView(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreLayout;
    @BindView(R.id.lv_detail)
    ListView lvDetail;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(R.id.tv_have_order_tips)
    TextView tvHaveOrderTips;

    private MyOrderAdapter orderAdapter;

    /**
     * Refresh, retry, load-more and the first load all request pages through this presenter, and
     * each result arrives in onOrderHistoryList.
     */
    private TravelListPresenter orderPresenter;
    /**
     * The adapter is built on this same list, so any change here needs notifyDataSetChanged.
     * onDestroy clears it and sets it to null.
     */
    private List<OrderHistoryItemBean> orderList = new ArrayList<>();

    /**
     * Null until polling first starts. startTimer checks isUnsubscribed, so no more than one
     * interval runs at a time.
     */
    private Subscription timerSubscription;
    /**
     * Set only when the non_payment flag was true in initData, so onDestroy checks it for null.
     */
    private Subscription eventSubscription;

    private UnfinishOrderPresenter unfinishOrderPresenter;
    // 定时器间隔
    private final int TIMER_INTERVAL = 15;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initViews() {
        initToolbar(getString(R.string.my_order_title));
        setupLoadLayout();
        setupRefreshLayout();
    }

    private void setupLoadLayout() {
        // 设置空展示界面
        loadLayout.setEmptyImage(R.drawable.empty_charge);
        // 设置错误展示界面
        loadLayout.setErrorImage(R.drawable.load_error);
        // 设置重试点击监听
        loadLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always asks for page 0, so its response resets pageNo and replaces the
                // rows.
                loadLayout.showLoading();
                // 重新加载行程列表数据
                orderPresenter.loadTravelList(new CreditListRequest(
                        ApiConfig.userId, ApiConfig.token, 0));
            }
        });
    }

    @Override
    protected void initData() {
        unfinishOrderPresenter = new UnfinishOrderPresenter(this, this);

        orderPresenter = new TravelListPresenter(this, this);
        // The adapter reads orderList directly, not a copy.
        orderAdapter = new MyOrderAdapter(this, orderList);
        lvDetail.setAdapter(orderAdapter);
        // 加载订单列表
        orderPresenter.loadTravelList(new CreditListRequest(
                ApiConfig.userId, ApiConfig.token, 0));

        // SharedPrefs.get returns an Object that is cast to boolean. The default is false, so a
        // missing key means no tip and no event subscription.
        if ((boolean) SharedPrefs.get(MyOrderActivity.this, "non_payment", false)) {
            tvHaveOrderTips.setVisibility(View.VISIBLE);
            subscribeOrderEvent();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If orderList is still empty here, startTimer returns at once, and the page-0 response
        // starts the timer instead.
        startTimer(orderList);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // No polling runs while the page is hidden. onResume starts it again if the first row
        // still has status 0 or 1.
        cancelTimer();
    }

    private void setupRefreshLayout() {
        // The refresh header stays for at least 1000 ms, even when the response comes back sooner.
        refreshLayout.setLoadingMinTime(1000);
        MaterialHeader header = new MaterialHeader(this);
        header.setPadding(0, DensityUtils.dip2px(this, 10.0F), 0,
                DensityUtils.dip2px(this, 10.0F));
        refreshLayout.setHeaderView(header);
        header.setPtrFrameLayout(refreshLayout);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks lvDetail instead of the content view, so a pull starts a refresh only
                // when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvDetail, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always requests page 0, so onOrderHistoryList replaces the rows
                // instead of adding to them.
                orderPresenter.loadTravelList(new CreditListRequest(
                        ApiConfig.userId, ApiConfig.token, 0));
            }
        });

        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                // Requests pageNo. After page 0 this is 1, then 2, and so on.
                orderPresenter.loadTravelList(new CreditListRequest(
                        ApiConfig.userId, ApiConfig.token, pageNo));
            }
        });
    }

    @OnItemClick(R.id.lv_detail)
    void itemClickOrder(AdapterView<?> parent, View view, int position, long id) {
        // 跳转订单详情
        Bundle bundle = new Bundle();
        // The click position is used directly as an index into orderList.
        bundle.putString("rideOrderId", orderList.get(position).getRideOrderId());
        startActivityWithBundleAndAnim(OrderDetailActivity.class, bundle,
                R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * pageIndex is the page this response belongs to. A page-0 response replaces the rows; any
     * other page appends. Example: after page 0, pageNo is 1; after the next page, it is 2.
     */
    @Override
    public void onOrderHistoryList(ArrayList<OrderHistoryItemBean> lists, int pageIndex) {
        if (pageIndex == 0) {
            if (lists.isEmpty()) {
                loadLayout.showEmpty();
            } else {
                loadLayout.showContent();

                // 启动定时
                startTimer(lists);
            }

            // startTimer has already read the incoming lists. orderList is cleared here, before
            // the addAll below, so page 0 replaces the old rows.
            this.pageNo = 1;
            orderList.clear();
        } else {
            this.pageNo++;
        }

        refreshLayout.refreshComplete();
        // The second argument is true only when the page had rows, so an empty page ends further
        // load-more.
        loadMoreLayout.loadMoreFinish(false, !lists.isEmpty(), "");

        orderList.addAll(lists);
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNetworkError(Throwable e, String errorMsg) {
        // A pull ends either way. If nothing is shown yet, the error uses the full-page layout.
        // Otherwise the existing rows stay and the error goes to the load-more footer.
        refreshLayout.refreshComplete();
        if (orderList.isEmpty()) {
            loadLayout.showError();
        } else {
            loadMoreLayout.loadMoreError(0, errorMsg);
        }
    }

    @Override
    public void onServerError(int errorCode, String errorMsg) {

    }

    public void startTimer(List<OrderHistoryItemBean> orderList) {
        // A null or empty list returns without touching any timer that is already running.
        if (orderList == null || orderList.isEmpty()) return;

        OrderHistoryItemBean orderItem = orderList.get(0);
        if (orderItem == null) return;

        // Only status 1 or 0 starts polling. Other statuses leave a running timer as it is.
        if (orderItem.getOrderStatus() == 1
                || orderItem.getOrderStatus() == 0) {
            if (timerSubscription == null || timerSubscription.isUnsubscribed()) {
                // The first tick comes after 15 seconds, then one every 15 seconds (15 s, 30 s, 45
                // s, and so on). Each tick carries its count 0, 1, 2 as a Long.
                timerSubscription = Observable.interval(TIMER_INTERVAL, TIMER_INTERVAL, TimeUnit.SECONDS)
                        .subscribe(new SimpleSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                onTimerTick((Long) o);
                            }
                        });
            }
        }
    }


    private void cancelTimer() {
        // Does nothing when no timer was ever started or it is already stopped.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
    }

    public void onTimerTick(Long aLong) {
        // When not logged in, the tick is skipped but the timer keeps running.
        if (app.isLoggedIn()) {
            unfinishOrderPresenter.requestUnfinishOrderDetails(new UnfinishOrderRequest(ApiConfig.userId, ApiConfig.token));
        }
    }

    /**
     * Compares the server's unfinished order with the first row. An empty id means nothing is
     * unfinished: polling stops, the flag is cleared and the row is set to status 2. A reply that
     * finds no rows (an empty refresh, or the page already destroyed) is dropped.
     */
    @Override
    public void onUnfinishOrder(UnfinishOrderBean unfinishOrder) {
        if (orderList == null || orderList.isEmpty()) return;
        OrderHistoryItemBean orderItem = orderList.get(0);
        String rideorderId = unfinishOrder.getRideorderId();
        if (TextUtils.isEmpty(rideorderId)) {
            cancelTimer();
            SharedPrefs.put(MyOrderActivity.this, "non_payment", false);
            tvHaveOrderTips.setVisibility(View.INVISIBLE);
            orderItem.setOrderStatus(2);
        } else if (TextUtils.equals(orderItem.getRideOrderId(), rideorderId)){
            if (orderItem.getOrderStatus() == 1) {
                // For status 1, the real pay is saved and the non_payment flag is cleared. For
                // status 0, only the need-pay amount is copied.
                SharedPrefs.put(MyOrderActivity.this, "not_finish_order_money", unfinishOrder.getRealPay());
                SharedPrefs.put(MyOrderActivity.this, "non_payment", false);
                orderItem.setRealPay(unfinishOrder.getRealPay());
            } else if (orderItem.getOrderStatus() == 0) {
                orderItem.setNeedPay(unfinishOrder.getNeedPay());
            }

            try {
                // Status and ride time come as strings. If either parse fails, the pay changes
                // above remain. The ride time is also skipped when the status parse fails, because
                // both are in the same try.
                orderItem.setOrderStatus(Integer.valueOf(unfinishOrder.getOrderStatus()));
                orderItem.setRideTime(DateUtils.formatTime(Long.valueOf(unfinishOrder.getRideTime())));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Runs for every reply that gets past the first check, including one with a non-matching
        // id.
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUnfinishOrderNetworkError(Throwable e, String errorMsg) {

    }

    @Override
    public void onUnfinishOrderServerError(int errorCode, String errorMsg) {

    }

    private void subscribeOrderEvent() {
        // Listens for MessageEvent objects on the RxBus and handles them on the main thread.
        eventSubscription = RxBus.getInstance().toObservable(MessageEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onMessageEvent((MessageEvent) o);
                    }

                    public void onMessageEvent(MessageEvent event) {
                        switch (event.getCode()) {
                            // Code 108 has the same effect as an empty id in onUnfinishOrder,
                            // except that the saved non_payment flag is left unchanged.
                            case 108:
                                cancelTimer();
                                tvHaveOrderTips.setVisibility(View.INVISIBLE);
                                if(orderList != null && !orderList.isEmpty() && orderList.get(0) != null){
                                    orderList.get(0).setOrderStatus(2);
                                    orderAdapter.notifyDataSetChanged();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        cancelTimer();
        // This subscription exists only when the flag was set in initData, hence the null check.
        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
            eventSubscription = null;
        }
        orderPresenter.detachView();
        orderPresenter = null;
        orderList.clear();
        // onUnfinishOrder checks for null so that it ignores a reply arriving after this point.
        orderList = null;
    }
}
