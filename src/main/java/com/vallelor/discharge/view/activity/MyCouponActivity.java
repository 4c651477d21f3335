/*
 * Shows the user's coupons in three tabbed pages (unused, used, expired) inside a scrollable
 * layout with pull-to-refresh, and lets the user redeem a coupon code. Two presenters report back
 * through the callbacks here. A successful exchange clears the input and reloads list type 0. List
 * results go to the CouponListFragment that FragmentCache holds for the same index, so the tab
 * position, the request type and the cache index share one 0–2 numbering. Both presenters are
 * created in initData and used by the click and refresh handlers; onDestroy detaches them and
 * resets the shared fragment cache.
 */
package com.vallelor.discharge.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dashen.utils.ToastUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.vallelor.discharge.R;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.common.fragment.FragmentCache;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.CouponDetailBean;
import com.vallelor.discharge.common.network.request.CouponCodeRequest;
import com.vallelor.discharge.common.network.request.CouponListRequest;
import com.vallelor.discharge.common.utils.DensityUtils;
import com.vallelor.discharge.presenter.CouponExchangePresenter;
import com.vallelor.discharge.presenter.CouponListPresenter;
import com.vallelor.discharge.api.callback.CouponCallback;
import com.vallelor.discharge.api.callback.ObjectResultCallback;
import com.vallelor.discharge.view.adapter.TitledPagerAdapter;
import com.vallelor.discharge.view.fragment.CouponListFragment;
import com.vallelor.discharge.view.ui.scrollablelayout.ScrollableHelper;
import com.vallelor.discharge.view.ui.scrollablelayout.ScrollableLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.List;

public class MyCouponActivity extends BaseActivity implements CouponCallback, ObjectResultCallback {

    @BindView(R.id.et_exchange_code)
    EditText etCode;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.sliding_tabs)
    SegmentTabLayout mViewpagerTab;
    @BindView(R.id.ll_exchange)
    LinearLayout llExchange;
    @BindView(R.id.sl_layout)
    ScrollableLayout mScrollLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;

    /**
     * Index of the page whose fragment is registered as the scroll container before any page
     * change has happened.
     */
    private final int defaultPage = 0;//默认显示的页面
    private CouponListPresenter couponPresenter;
    private TitledPagerAdapter pagerAdapter;
    private CouponExchangePresenter exchangePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void initViews() {
        initToolbar(getString(R.string.my_coupon_title));
        // The toolbar's right-hand text becomes the link to the usage explanation, which onClick
        // handles under R.id.tv_right.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.coupon_use_desc);

        setupTabs();
        setupRefresh();
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){
                // Enabled only while the field holds at least one character; a field of only
                // spaces still enables it, which is why clickExchange trims and checks again.
                tvExchange.setEnabled(!TextUtils.isEmpty(s));
            }
            @Override
            public void afterTextChanged(Editable s){ }
        });
    }

    @Override
    protected void initData() {
        exchangePresenter = new CouponExchangePresenter(this, this);
        couponPresenter = new CouponListPresenter(this, this);
    }

    @OnClick(R.id.tv_exchange)
    void clickExchange() {
        hideKeyboard();
        // Trimmed so that a code made only of spaces sends no request; the request carries the
        // user id and token held in ApiConfig.
        String couponcode = etCode.getText().toString().trim();
        if (!TextUtils.isEmpty(couponcode))
            exchangePresenter.exchangeCouponCode(new CouponCodeRequest(ApiConfig.userId, ApiConfig.token, couponcode));
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, so shared toolbar clicks keep working; only the right-hand
        // text is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                Bundle bundle = new Bundle();
                // The page address joins the server base with the coupon-explanation endpoint
                // path, and it is passed with the title under the keys "title" and "url".
                String title = getString(R.string.coupon_use_desc), url = "http://www.app-server.example:8082" + ApiConfig.ApiEndpoint.COUPON_EXPLAIN;
                bundle.putString("title", title);
                bundle.putString("url", url);
                startActivityWithBundleAndAnim(WebViewActivity.class, bundle, R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    private void setupTabs() {
        // Tab order fixes the type numbers: 0 unused, 1 used, 2 expired, the same numbers later
        // passed to loadCoupons and used as FragmentCache indexes.
        String[] mTitles = {getString(R.string.unused), getString(R.string.used), getString(R.string.expired)};
        pagerAdapter = new TitledPagerAdapter(getSupportFragmentManager(), mTitles);
        // The first page's fragment is registered up front, since onPageSelected only fires on
        // later page changes.
        mScrollLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableChild) FragmentCache.getInstance().getFragment(defaultPage));
        mViewpager.setAdapter(pagerAdapter);
        // A limit of 2 keeps all three pages in memory, so none is destroyed while switching
        // between tabs.
        mViewpager.setOffscreenPageLimit(2);
        mViewpagerTab.setTabData(mTitles);
        mViewpagerTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewpager.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) { }
        });
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Keeps both controls in step: a tab tap moves the pager, and a swipe updates the
                // tab and switches which fragment the scroll layout treats as its scrollable
                // child.
                mScrollLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableChild) pagerAdapter.getItem(position));
                mViewpagerTab.setCurrentTab(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupRefresh() {
        // The header stays visible for at least 1000 ms even when the response comes back faster.
        refreshLayout.setLoadingMinTime(1000);
        MaterialHeader header = new MaterialHeader(this);
        // 10 dp above and below, converted to pixels for the screen density.
        header.setPadding(0, DensityUtils.dip2px(this, 10.0F), 0, DensityUtils.dip2px(this, 10.0F));
        refreshLayout.setHeaderView(header);
        header.setPtrFrameLayout(refreshLayout);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the scroll layout reports it can be pulled, so
                // a drag inside a scrolled list scrolls instead.
                return mScrollLayout.canPullToRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                hideKeyboard();
                // Reloads only the list for the visible tab, whose position is its coupon type.
                loadCoupons(mViewpager.getCurrentItem());
            }
        });
        // Horizontal drags go to the ViewPager rather than starting a refresh.
        refreshLayout.disableWhenHorizontalMove(true);
    }

    @Override
    public void onObjectResult(Object object) {
        // Clearing the code also disables the exchange button through the text watcher; the first
        // tab, type 0, is then reloaded.
        etCode.setText("");
        loadCoupons(0);
    }

    private void loadCoupons(int type) {
        // Always asks for page 0 of the given type; the answer arrives in onCouponList or one of
        // the list error callbacks.
        couponPresenter.getCouponList(new CouponListRequest(ApiConfig.userId,
                ApiConfig.token, 0, type));
    }

    @Override
    public void onNetworkError(Throwable e, String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onServerError(int code, String message) {

    }

    @Override
    public void onCouponList(int type, List<CouponDetailBean> couponDetailBeans, int page) {
        // Stops the refresh spinner first, then forwards the data to the fragment cached under the
        // same type number.
        refreshLayout.refreshComplete();
        ((CouponListFragment)FragmentCache.getInstance().getFragment(type))
                .onCouponList(type, couponDetailBeans, page);
    }

    @Override
    public void onCouponListNetworkError(int type, Throwable e, String message) {
        refreshLayout.refreshComplete();
        ((CouponListFragment)FragmentCache.getInstance().getFragment(type))
                .onCouponListNetworkError(type, e, message);
    }

    @Override
    public void onCouponListServerError(int type, int errcode, String msg) {
        ((CouponListFragment)FragmentCache.getInstance().getFragment(type))
                .onCouponListServerError(type, errcode, msg);
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        // peekDecorView returns null until the window's decor exists, and then there is no window
        // token to hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenters are detached and dropped, and the fragment cache is reset because that
        // singleton outlives this activity.
        exchangePresenter.detachView();
        couponPresenter.detach();
        exchangePresenter = null;
        couponPresenter = null;
        FragmentCache.getInstance().reset();
    }
}
