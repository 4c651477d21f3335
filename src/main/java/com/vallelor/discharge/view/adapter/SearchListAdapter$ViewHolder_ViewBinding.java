/*
 * Connects a SearchListAdapter row holder to the row's title, delete icon and location icon by id.
 * A debounced click on the delete icon goes to the holder's deleteItem. unbind nulls the three
 * fields, detaches that listener, and works only once; a second call throws IllegalStateException.
 */
package com.vallelor.discharge.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

public class SearchListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchListAdapter.ViewHolder target;

  /**
   * Kept so unbind can remove the listener from the same delete view.
   */
  private View view;

  @UiThread
  public SearchListAdapter$ViewHolder_ViewBinding(SearchListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Throws if the row lacks this id, with a message naming both the field and the click method.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'deleteItem'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    this.view = view;
    // The debouncing listener ignores a click that arrives before an earlier one has been handled,
    // so one tap removes one entry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteItem();
      }
    });
    // Looked up after the click wiring; order does not matter because every lookup is independent.
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivDelete = null;
    target.ivLocation = null;

    view.setOnClickListener(null);
    view = null;
  }
}
