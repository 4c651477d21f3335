/*
 * Shows transaction history as two swipeable tabs, pay details then recharge details, under a
 * titled toolbar. initViews builds the pager adapter from the two titles and links the tab strip
 * to the pager. onDestroy clears the shared DetailCacheManager so cached detail data does not
 * outlive the page.
 */
package com.vallelor.discharge.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.vallelor.discharge.R;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.common.fragment.DetailCacheManager;
import com.vallelor.discharge.view.adapter.SecondTitledPagerAdapter;

/**
 * 交易明细页面
 */
public class TransactionDetailActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.sliding_tabs)
    SlidingTabLayout mViewpagerTab;
    SecondTitledPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transaction_detail;
    }

    @Override
    protected void initViews() {
        initToolbar(getString(R.string.transaction_detail_title));
        initTabs();
    }

    @Override
    protected void initData() {
    }




    private void initTabs() {
        String[] title = new String[2];
        title[0] = getString(R.string.pay_detail);
        title[1] = getString(R.string.recharge_detail);
        pagerAdapter = new SecondTitledPagerAdapter(getSupportFragmentManager(), title);
        mViewpager.setAdapter(pagerAdapter);
        // Called after setAdapter, since the tab strip reads its titles from the pager's adapter.
        mViewpagerTab.setViewPager(mViewpager);
        mViewpager.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DetailCacheManager.getInstance().clear();


    }
}
