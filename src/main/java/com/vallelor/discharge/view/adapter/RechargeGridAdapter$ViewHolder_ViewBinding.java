/*
 * Connects a RechargeGridAdapter row holder to the row's amount text, background layout and bonus
 * text by id. Binding throws at once if any view is missing or of another class. unbind nulls
 * those three fields and works only once; a second call throws IllegalStateException.
 */
package com.vallelor.discharge.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

public class RechargeGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RechargeGridAdapter.ViewHolder target;

  @UiThread
  public RechargeGridAdapter$ViewHolder_ViewBinding(RechargeGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Finding and casting in one step means a wrong view class fails here rather than at first
    // use.
    target.tvRechargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money, "field 'tvRechargeMoney'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    target.tvGiveMoney = Utils.findRequiredViewAsType(source, R.id.tv_give_money, "field 'tvGiveMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind throw.
    this.target = null;

    target.tvRechargeMoney = null;
    target.llBg = null;
    target.tvGiveMoney = null;
  }
}
