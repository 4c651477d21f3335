/*
 * Keeps one PayDetailFragment per integer position in a process-wide singleton map, built lazily
 * on first request, so repeated lookups for a position return the same fragment until clear()
 * empties the map and drops the singleton.
 */
package com.vallelor.discharge.common.fragment;

import android.support.v4.app.Fragment;

import com.vallelor.discharge.base.BaseFragment;
import com.vallelor.discharge.view.fragment.PayDetailFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 交易明细页面的缓存：每个标签页一个 PayDetailFragment
 */
public class DetailCacheManager {

    private static DetailCacheManager instance;
    private Map<Integer, BaseFragment> fragments;

    private DetailCacheManager() {
        fragments = new HashMap<>();
    }

    public static DetailCacheManager getInstance() {
        if (instance == null) instance = new DetailCacheManager();
        return instance;
    }

    /**
     * Tab 0 lists spending (payType 0), tab 1 recharges (payType 1): the tab position is the
     * server's payType.
     */
    public Fragment getFragment(int position) {
        BaseFragment fragment = fragments.get(position);
        // Any int is accepted as a key; calling getFragment(1) twice builds the fragment once and
        // returns the cached one the second time.
        if (fragment == null) {
            fragment = PayDetailFragment.newInstance(position);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    /**
     * 清空缓存
     */
    public void clear() {
        instance = null;
        fragments.clear();
    }
}
