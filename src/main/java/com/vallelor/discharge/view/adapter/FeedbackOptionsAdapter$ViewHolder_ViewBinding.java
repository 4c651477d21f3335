/*
 * Wires a FeedbackOptionsAdapter row holder to its option, a ListRadioItemView, and to its text
 * label. Both are found by id in the row, and the constructor throws if either is missing or of
 * another type.
 */
package com.vallelor.discharge.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;
import com.vallelor.discharge.view.ui.ListRadioItemView;

public class FeedbackOptionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedbackOptionsAdapter.ViewHolder target;

  @UiThread
  public FeedbackOptionsAdapter$ViewHolder_ViewBinding(FeedbackOptionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.option = Utils.findRequiredViewAsType(source, R.id.option, "field 'option'", ListRadioItemView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackOptionsAdapter.ViewHolder target = this.target;
    // target is nulled on the first unbind, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.option = null;
    target.text = null;
  }
}
