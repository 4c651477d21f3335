/*
 * Grid version of the same measuring rule: the width spec passes through unchanged, so columns
 * still follow the given width, but the height spec becomes an almost unbounded AT_MOST limit.
 */
package com.vallelor.discharge.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * @description 重新测量高度，按内容完整展开
 */

public class GridViewForScrollView extends GridView{
    public GridViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewForScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Without the swapped spec the grid would stop at the parent's height limit and scroll its
        // own rows.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
