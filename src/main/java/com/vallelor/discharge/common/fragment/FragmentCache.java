/*
 * Keeps one coupon list fragment per position in a lazily created process-wide singleton. Repeated
 * requests for the same position therefore return the same fragment object. reset discards both
 * the singleton and its maps.
 */
package com.vallelor.discharge.common.fragment;

import com.vallelor.discharge.base.BaseFragment;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.view.fragment.CouponListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 优惠券列表页面的缓存
 */

public class FragmentCache {


    /**
     * Keyed by position; a fragment is added the first time its position is requested.
     */
    private Map<Integer, BaseFragment> fragments;
    private ArrayList<BaseFragment> fragmentList;
    private static FragmentCache instance;

    private FragmentCache() {
        fragments = new HashMap<>();
        fragmentList = new ArrayList<>();
    }

    public static FragmentCache getInstance() {

        // Creates the singleton on first call and again after reset has cleared it.
        if (instance == null) instance = new FragmentCache();
        return instance;
    }


    public BaseFragment getFragment(int position) {
        BaseFragment fragment = fragments.get(position);

        // A missing position, for example 2 on first request, creates
        // CouponListFragment.newInstance(2) and stores it. A later getFragment(2) returns that
        // same object.
        if (fragment == null) {
            fragment =CouponListFragment.newInstance(position);
            LogUtils.log(this.getClass().getSimpleName(),"---------create-------------"+position);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    /**
     * 重置状态
     */
    public void reset() {
        // After reset, the maps of this instance are null, so callers must fetch a new instance
        // through getInstance rather than keep using an old reference.
        instance = null;

        if (fragments != null)
            fragments.clear();

        if (fragmentList != null)
            fragmentList.clear();

        fragments = null;
        fragmentList = null;
    }

}
