/*
 * Wires a DeviceTypeAdapter row holder to its single text view, R.id.tv_msg, and throws if the row
 * lacks it or it is not a TextView; unbind nulls the field.
 */
package com.vallelor.discharge.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

public class DeviceTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceTypeAdapter.ViewHolder target;

  @UiThread
  public DeviceTypeAdapter$ViewHolder_ViewBinding(DeviceTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceTypeAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;
  }
}
