/*
 * Binds OneButtonDialog's two text fields to their views in the inflated layout, and clears them
 * again in unbind.
 */
package com.vallelor.discharge.view.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

public class OneButtonDialog_ViewBinding implements Unbinder {
  private OneButtonDialog target;

  @UiThread
  public OneButtonDialog_ViewBinding(OneButtonDialog target, View source) {
    this.target = target;

    // Fails at once if the id is absent from the layout or the view is not a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneButtonDialog target = this.target;
    // unbind works once; a second call throws instead of clearing an already empty binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvConfirm = null;
  }
}
