// Stand-in for FlycoTabLayout's tab listener: onTabSelect(position) on selecting a tab, onTabReselect(position) on tapping the selected one.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
