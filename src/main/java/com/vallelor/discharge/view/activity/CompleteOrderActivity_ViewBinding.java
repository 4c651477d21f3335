/*
 * Binds the seven views of CompleteOrderActivity. The constructor looks each id up in source and
 * assigns it to the matching activity field; unbind clears those fields and the activity
 * reference. No listeners are attached here, because the activity sets the payment button's click
 * listener itself in initViews.
 */
package com.vallelor.discharge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;
import com.vallelor.discharge.view.ui.LoadTextView;

public class CompleteOrderActivity_ViewBinding implements Unbinder {
  private CompleteOrderActivity target;

  @UiThread
  public CompleteOrderActivity_ViewBinding(CompleteOrderActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing or the view has a
    // different type.
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvChargingNumber = Utils.findRequiredViewAsType(source, R.id.charging_number, "field 'tvChargingNumber'", TextView.class);
    target.tvLeaseTime = Utils.findRequiredViewAsType(source, R.id.lease_time, "field 'tvLeaseTime'", TextView.class);
    target.tvNeedPay = Utils.findRequiredViewAsType(source, R.id.need_pay, "field 'tvNeedPay'", TextView.class);
    target.tvCouponsStatus = Utils.findRequiredViewAsType(source, R.id.coupons_status, "field 'tvCouponsStatus'", TextView.class);
    target.tvRealPay = Utils.findRequiredViewAsType(source, R.id.real_pay, "field 'tvRealPay'", TextView.class);
    target.btPayment = Utils.findRequiredViewAsType(source, R.id.payment, "field 'btPayment'", LoadTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteOrderActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity's views be released once the binding ends.
    target.tvOrderNumber = null;
    target.tvChargingNumber = null;
    target.tvLeaseTime = null;
    target.tvNeedPay = null;
    target.tvCouponsStatus = null;
    target.tvRealPay = null;
    target.btPayment = null;
  }
}
