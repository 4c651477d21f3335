// Stand-in for FlycoTabLayout's tab listener: a(position) on selecting a tab, b(position) on tapping the selected one.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void a(int position);

    void b(int position);
}
