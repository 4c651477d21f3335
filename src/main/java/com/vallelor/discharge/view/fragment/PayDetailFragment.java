/*
 * Shows a paged, pull-to-refresh list of payment records for one pay type. initData reads payType
 * and creates the presenter. initViews sets up the refresh header, load-more footer, adapter and
 * empty, error and retry layout. onFirstVisible, pull-to-refresh and retry all request page 0
 * through requestData, while load-more requests the page held in page. Results come back through
 * PayDetailListCallback: handleData replaces the list on page 0 or appends otherwise, then ends
 * both indicators. Network errors go to showError. onDestroy detaches the presenter and drops the
 * list.
 */
package com.vallelor.discharge.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.vallelor.discharge.R;
import com.vallelor.discharge.api.callback.PayDetailListCallback;
import com.vallelor.discharge.base.BaseFragment;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.PayDetailBean;
import com.vallelor.discharge.common.network.request.BalanceListRequest;
import com.vallelor.discharge.common.utils.DensityUtils;
import com.vallelor.discharge.presenter.ExpenseHistoryPresenter;
import com.vallelor.discharge.view.adapter.PayDetailAdapter;

import ezy.ui.layout.LoadingLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;

/**
 * 支付消费详情
 */
public class PayDetailFragment extends BaseFragment implements PayDetailListCallback {

    //    为列表添加刷新和加载控件
    @BindView(R.id.load_more_list_view_ptr_frame)
    PtrFrameLayout refreshLayout;
    @BindView(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreLayout;
    @BindView(R.id.lv_detail)
    ListView lvDetail;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;

    /**
     * Next page index for load-more. It is 0 until the first page arrives, then 1 after page 0,
     * and grows by one with each later page.
     */
    private int page = 0;

    /**
     * The adapter shares this list, so every change must be followed by notifyDataSetChanged.
     */
    private ArrayList<PayDetailBean> payDetails = new ArrayList<>();

    private PayDetailAdapter adapter;

    private ExpenseHistoryPresenter presenter;
    private int payType;

    public static PayDetailFragment newInstance(int payType) {
        PayDetailFragment fragment = new PayDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("payType", payType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        initRefresh();
        // The adapter is given the same list instance, so later clear and addAll calls show
        // through it.
        adapter = new PayDetailAdapter(getContext(), payDetails);
        lvDetail.setAdapter(adapter);
        // This only configures the loading layout; the first request is made in onFirstVisible.
        lazyLoad();
    }

    private void lazyLoad() {
        loadLayout.setEmptyImage(R.drawable.empty_record);
        loadLayout.setErrorImage(R.drawable.load_error);
        loadLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLayout.showLoading();
                requestData();
            }
        });
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        requestData();
    }

    private void initRefresh() {
        // The refresh indicator stays up for at least 1000 ms, even if data arrives sooner.
        refreshLayout.setLoadingMinTime(1000);
        final MaterialHeader header = new MaterialHeader(getContext());
        // Adds 10 dp of padding above and below the header, converted to pixels.
        header.setPadding(0, DensityUtils.dip2px(getContext(), 10.0F), 0, DensityUtils.dip2px(getContext(), 10.0F));
        refreshLayout.setHeaderView(header);
        // The header needs the frame, and it must be registered as a UI handler to animate while
        // pulling.
        header.setPtrFrameLayout(refreshLayout);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down only starts a refresh when the ListView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvDetail, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads page 0, which replaces the list rather than adding to it.
                requestData();
            }
        });

        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                presenter.loadExpenseHistory(new BalanceListRequest(ApiConfig.userId, ApiConfig.token, page, String.valueOf(payType)));
            }
        });
    }


    private void requestData() {
        // Every full reload asks for page 0, with payType sent as a string.
        presenter.loadExpenseHistory(new BalanceListRequest(ApiConfig.userId, ApiConfig.token, 0, String.valueOf(payType)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pay_detail;
    }

    @Override
    protected void initData() {
        payType = getArguments().getInt("payType");
        presenter = new ExpenseHistoryPresenter(this, getContext());
    }

    @Override
    public void onPayDetailList(ArrayList<PayDetailBean> payDetailBeans, int pageIndex) {
        handleData(payDetailBeans, pageIndex);
    }

    private void handleData(ArrayList<PayDetailBean> payDetailBeans, int pageIndex) {
        // page is updated before the list changes. For example, after page 0 arrives page is 1;
        // after page 1 arrives it is 2.
        updatePage(pageIndex);

        if (pageIndex == 0) {
            // Clearing before addAll makes a refresh replace the old records instead of
            // duplicating them.
            payDetails.clear();
            if (payDetailBeans.isEmpty()) {
                loadLayout.showEmpty();
            } else {
                loadLayout.showContent();
            }
        }
        payDetails.addAll(payDetailBeans);
        adapter.notifyDataSetChanged();
        // The pull-to-refresh indicator is ended for every result, whichever request produced it.
        refreshLayout.refreshComplete();
        // The second flag stays true while the last page had items, so an empty page stops further
        // load-more calls.
        loadMoreLayout.loadMoreFinish(payDetails.isEmpty(), !payDetailBeans.isEmpty(), "");
    }

    private void updatePage(int pageIndex) {
        if (pageIndex == 0) {
            page = 1;
        } else {
            page++;
        }
    }

    @Override
    public void onServerError(int code, String errorMsg) {
        
    }

    @Override
    public void onNetworkError(Throwable ex, String errorMsg) {
        showError(errorMsg);
    }

    private void showError(String errorMsg) {
        // The refresh indicator is stopped on failure too, not only on success.
        refreshLayout.refreshComplete();
        // With nothing loaded, the full error view with retry is shown; otherwise the error
        // appears in the load-more footer and the existing records stay visible.
        if (payDetails.isEmpty()) {
            loadLayout.showError();
        } else {
            loadMoreLayout.loadMoreError(0, errorMsg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment is detached from the presenter before both are released, and the list is
        // emptied and then dropped.
        presenter.detachView();
        presenter = null;
        payDetails.clear();
        payDetails = null;
    }
}
