/*
 * Finds UnbindActivity's avatar, status, name and unbind views by id, each lookup failing with an
 * error that names the field if its id is missing, and nulls all four on unbind. No listeners are
 * set here; the unbind text's click listener is attached in the activity itself. A second unbind
 * throws IllegalStateException.
 */
package com.vallelor.discharge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

public class UnbindActivity_ViewBinding implements Unbinder {
  private UnbindActivity target;

  @UiThread
  public UnbindActivity_ViewBinding(UnbindActivity target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.bindState = Utils.findRequiredViewAsType(source, R.id.bind_state, "field 'bindState'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.unbundle = Utils.findRequiredViewAsType(source, R.id.unbundle, "field 'unbundle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnbindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.bindState = null;
    target.tvName = null;
    target.unbundle = null;
  }
}
