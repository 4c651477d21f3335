/*
 * Holds the page currently shown, so ScrollableLayout can ask whether that page's list can still
 * scroll up. The page owner has to call setCurrentScrollableContainer whenever the visible page
 * changes.
 */
package com.vallelor.discharge.view.ui.scrollablelayout;

import android.view.View;

/**
 * Tracks the scrolling child of the page on show, so ScrollableLayout knows whether that child is
 * at its top.
 */
public class ScrollableHelper {

    /**
     * A page whose vertically scrolling view (a list) hands on to the ScrollableLayout.
     */
    public interface ScrollableChild {
        View getScrollableView();
    }

    private ScrollableChild currentChild;

    public void setCurrentScrollableContainer(ScrollableChild child) {
        currentChild = child;
    }

    /**
     * True when the current child's view is scrolled to its top, or has no view yet.
     */
    boolean isTop() {
        View view = currentChild == null ? null : currentChild.getScrollableView();
        // canScrollVertically(-1) is false once the view cannot move any further toward its top.
        return view == null || !view.canScrollVertically(-1);
    }
}
