/*
 * Turns the first child into a collapsible header by scrolling the whole layout. The layout
 * measures its children over its own height plus the header's, and clamps scrollY to 0..maxY, so
 * at most the header scrolls out. onInterceptTouchEvent decides when a vertical drag belongs to
 * the layout rather than to the child. onTouchEvent then moves the layout by each move's delta.
 * ScrollableHelper says whether the current page's list is at its top, which gates both reopening
 * the header and canPullToRefresh.
 */
package com.vallelor.discharge.view.ui.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child (the header) scrolls away before the scrolling child of the
 * current page does; the children below it stick and fill the layout once the header is gone.
 * Dragging up collapses the header; dragging down opens it again once the page's list is at its
 * top.
 */
public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper helper = new ScrollableHelper();
    /**
     * The minimum movement in pixels, from the system configuration, before a gesture counts as a
     * drag.
     */
    private final int touchSlop;
    /**
     * Header height: how far the layout scrolls.
     */
    private int maxY;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    /**
     * A pull may refresh only when the header is fully shown and the current list is at its top.
     */
    public boolean canPullToRefresh() {
        return getScrollY() == 0 && helper.isTop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        // With no header, or with no fixed height to extend, the layout measures as a plain
        // LinearLayout and maxY keeps its earlier value.
        if (header == null || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The header is measured with an unspecified height, so it takes its full natural height
        // however little space is left.
        measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        // For example, a 200 px header with 10 px top and bottom margins gives maxY 220.
        maxY = header.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        // Children are laid out over the layout's height plus the header's, so that with the
        // header scrolled away the rest still fills the layout.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
        // Only the given height is reported, so the extra maxY pixels lie below the visible bounds
        // until scrolled in. For example, height 1000 gives children laid out over 1220, but a
        // layout measured at 1000.
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll is clamped, including the scrollBy calls from onTouchEvent. With maxY 220,
        // a request for 300 scrolls to 220 and a request for -5 scrolls to 0.
        super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A move counts only once per gesture, only beyond touchSlop, and only when it is
                // more vertical than horizontal.
                if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    // Finger up: collapse the header first. Finger down: open it once the list
                    // is at its top.
                    if ((dy < 0 && getScrollY() < maxY) || (dy > 0 && getScrollY() > 0 && helper.isTop())) {
                        dragging = true;
                        // Resetting lastY makes the first scroll step start where the drag was
                        // claimed, not at the down point, so the layout does not jump by the slop
                        // distance.
                        lastY = ev.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the child, which then receives
        // ACTION_CANCEL.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This sets lastY for the case where the layout itself receives the down, e.g.
                // when no child consumed it.
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive delta and scrolls the header away; e.g.
                // lastY 500 to 480 scrolls by 20. The int cast drops any fraction of a pixel on
                // each move.
                scrollBy(0, (int) (lastY - ev.getY()));
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Every event is consumed, so the layout keeps receiving the gesture after the down.
        return true;
    }
}
