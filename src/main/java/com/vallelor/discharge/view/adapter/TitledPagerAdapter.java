/*
 * Supplies a fragment pager whose page count and tab titles come from the given array. The
 * fragment for each page is fetched by position from FragmentCache's shared instance. Positions
 * below the count index the array directly.
 */
package com.vallelor.discharge.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.vallelor.discharge.common.fragment.FragmentCache;

public class TitledPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private int count;

    public TitledPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
        // titles must be non-null; the page count is taken from its length once.
        count = this.titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentCache.getInstance().getFragment(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // count equals the array length, so positions below count stay within bounds.
        return titles[position];
    }
}
