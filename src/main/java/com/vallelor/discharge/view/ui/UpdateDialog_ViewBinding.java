/*
 * Binds UpdateDialog's remark text field and routes the two button clicks to its update and
 * closeDialog methods. It keeps the button views so that unbind can detach their listeners as well
 * as clear the field.
 */
package com.vallelor.discharge.view.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  /**
   * The button views are kept only so unbind can remove their listeners.
   */
  private View nowUpdateView;

  private View notUpdateView;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;

    target.tvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tvUpdateContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_now_update, "method 'update'");
    nowUpdateView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous one is still
    // being handled, so a fast double tap cannot queue two downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.update();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_update, "method 'closeDialog'");
    notUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpdateContent = null;

    // Removing the listeners stops the buttons from calling a dialog whose bindings are already
    // cleared; a second unbind throws above before reaching this.
    nowUpdateView.setOnClickListener(null);
    nowUpdateView = null;
    notUpdateView.setOnClickListener(null);
    notUpdateView = null;
  }
}
