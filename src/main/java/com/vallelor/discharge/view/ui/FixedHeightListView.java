/*
 * Lets a ListView report its whole content height instead of a viewport height, so the list never
 * scrolls inside itself.
 */
package com.vallelor.discharge.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * @description 重新测量高度，按内容完整展开
 */

public class FixedHeightListView extends ListView{
    public FixedHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is near the largest
        // size that fits; AT_MOST then gives the total height of all rows.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
