/*
 * A checkable text item for list rows whose background is always replaced with the
 * list_radio_item_select drawable, whichever constructor builds it.
 */
package com.vallelor.discharge.view.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;

import com.vallelor.discharge.R;

public class ListRadioItemView extends AppCompatCheckedTextView {

    public ListRadioItemView(Context context) {
        super(context);
        initBackground();
    }

    public ListRadioItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBackground();
    }

    public ListRadioItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    /**
     * Runs after super has applied the XML attributes, so it overrides any background set in a
     * layout; all three constructors call it.
     */
    private void initBackground() {
        setBackgroundResource(R.drawable.list_radio_item_select);
    }

}
