/*
 * Binds TwoButtonDialog's content, confirm and cancel text fields to the layout views, and
 * releases them in unbind.
 */
package com.vallelor.discharge.view.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

public class TwoButtonDialog_ViewBinding implements Unbinder {
  private TwoButtonDialog target;

  @UiThread
  public TwoButtonDialog_ViewBinding(TwoButtonDialog target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // tv_confirm feeds tvRight and tv_cancel feeds tvLeft; the ids, not the field names, decide
    // which button is which.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvRight'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvLeft'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoButtonDialog target = this.target;
    // unbind may run only once; the target is detached before its fields are nulled, so a repeat
    // call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvRight = null;
    target.tvLeft = null;
  }
}
