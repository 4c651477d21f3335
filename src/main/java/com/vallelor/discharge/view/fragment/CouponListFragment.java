/*
 * Shows a paged list of coupons of one type, passed in through newInstance's arguments. initData
 * builds the presenter, the backing list and the adapter. initViews wires the load-more footer and
 * the empty, error and retry layout. The first request, for page 0, goes out in onFirstVisible.
 * The presenter answers through the CouponCallback methods: onCouponList replaces or extends the
 * shared coupons list and advances page, which the load-more handler sends next. getScrollableView
 * hands the ListView to the scrollable layout.
 */
package com.vallelor.discharge.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.vallelor.discharge.R;
import com.vallelor.discharge.api.callback.CouponCallback;
import com.vallelor.discharge.base.BaseFragment;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.CouponDetailBean;
import com.vallelor.discharge.common.network.request.CouponListRequest;
import com.vallelor.discharge.presenter.CouponListPresenter;
import com.vallelor.discharge.view.adapter.CouponAdapter;
import com.vallelor.discharge.view.ui.scrollablelayout.ScrollableHelper;

import ezy.ui.layout.LoadingLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

public class CouponListFragment extends BaseFragment implements CouponCallback, ScrollableHelper.ScrollableChild {

    @BindView(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreLayout;
    @BindView(R.id.lv_detail)
    ListView lvDetail;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;

    /**
     * Next page index for load-more. It becomes 1 after page 0 arrives and grows by one with each
     * later page.
     */
    private int page = 0;

    private CouponListPresenter presenter;
    private List<CouponDetailBean> coupons;
    private CouponAdapter adapter;
    private int couponType;

    /**
     * couponType is kept in the arguments bundle, so it is restored when Android re-creates the
     * fragment.
     */
    public static CouponListFragment newInstance(int couponType) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("couponType", couponType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        initLoadMore();
        initLoadLayout();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // The first page is fetched only when the fragment first becomes visible, not when it is
        // created.
        presenter.getCouponList(new CouponListRequest(ApiConfig.userId, ApiConfig.token, 0, couponType));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected void initData() {
        presenter = new CouponListPresenter(this, getContext());
        // couponType must be read before the adapter is built, since the adapter takes it.
        couponType = getArguments().getInt("couponType");
        coupons = new ArrayList<>();
        adapter = new CouponAdapter(getContext(), coupons, couponType);
        lvDetail.setAdapter(adapter);

    }

    private void initLoadMore() {
        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                // This sends the current page. For example, after page 0 has loaded, page is 1, so
                // this asks for page 1.
                presenter.getCouponList(new CouponListRequest(ApiConfig.userId, ApiConfig.token, page, couponType));
            }
        });
    }

    private void initLoadLayout() {
        loadLayout.setEmptyImage(R.drawable.empty_coupon);
        loadLayout.setErrorImage(R.drawable.load_error);
        loadLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLayout.showLoading();
                // Retry starts over from page 0, and onCouponList then clears the list before
                // adding the result.
                presenter.getCouponList(new CouponListRequest(ApiConfig.userId, ApiConfig.token, 0, couponType));
            }
        });
    }

    @Override
    public View getScrollableView() {
        return lvDetail;
    }

    @Override
    public void onCouponList(int type, List<CouponDetailBean> couponDetailBeans, int pageIndex) {
        // Page 0 replaces the list, picks the empty or content view and resets page to 1. Later
        // pages only increment it, so after pages 0, 1 and 2 have arrived, page is 3.
        if (pageIndex == 0) {
            if (couponDetailBeans.isEmpty()) {
                loadLayout.showEmpty();
            } else {
                loadLayout.showContent();
            }
            page = 1;
            coupons.clear();
        } else {
            page++;
        }
        coupons.addAll(couponDetailBeans);
        adapter.notifyDataSetChanged();
        // The second flag reports whether more may follow: it is true while the last page had
        // items, and an empty page stops further load-more calls.
        loadMoreLayout.loadMoreFinish(coupons.isEmpty(), !couponDetailBeans.isEmpty(), "");
    }

    @Override
    public void onCouponListNetworkError(int type, Throwable ex, String errorMsg) {
        // With nothing on screen, the full error view with its retry button is shown. Otherwise
        // the error appears in the footer and the loaded coupons stay visible.
        if (coupons.isEmpty()) {
            loadLayout.showError();
        } else {
            loadMoreLayout.loadMoreError(0, errorMsg);
        }
    }


    @Override
    public void onCouponListServerError(int type, int errcode, String msg) {

    }
}
