/*
 * Wires a PayDetailAdapter row holder to its cost type, cost time and cost value text views. Each
 * is found by id in the row and must be a TextView; the constructor throws if one is missing, and
 * unbind nulls all three.
 */
package com.vallelor.discharge.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

public class PayDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayDetailAdapter.ViewHolder target;

  @UiThread
  public PayDetailAdapter$ViewHolder_ViewBinding(PayDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCostType = Utils.findRequiredViewAsType(source, R.id.tv_cost_type, "field 'tvCostType'", TextView.class);
    target.tvCostTime = Utils.findRequiredViewAsType(source, R.id.tv_cost_time, "field 'tvCostTime'", TextView.class);
    target.tvCostValue = Utils.findRequiredViewAsType(source, R.id.tv_cost_value, "field 'tvCostValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDetailAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCostType = null;
    target.tvCostTime = null;
    target.tvCostValue = null;
  }
}
