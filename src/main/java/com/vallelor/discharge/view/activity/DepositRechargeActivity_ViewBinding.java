/*
 * Connects DepositRechargeActivity to its layout. The constructor finds each required view in
 * source by id and stores the text, radio and button views in the activity's fields. It also wires
 * three click targets to the activity's rechargeSubmit, changeAlipayMode and changeWechatMode
 * methods. unbind reverses all of this and may run only once.
 */
package com.vallelor.discharge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

public class DepositRechargeActivity_ViewBinding implements Unbinder {
  private DepositRechargeActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners; the two mode rows have
   * no field on the activity.
   */
  private View btnSubmitView;

  private View alipayModeView;

  private View wechatModeView;

  @UiThread
  public DepositRechargeActivity_ViewBinding(final DepositRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvDeposit'", TextView.class);
    target.tvMoneyDesc = Utils.findRequiredViewAsType(source, R.id.tv_money_desc, "field 'tvMoneyDesc'", TextView.class);
    target.rbAlipay = Utils.findRequiredViewAsType(source, R.id.radio_ali, "field 'rbAlipay'", RadioButton.class);
    target.rbWechat = Utils.findRequiredViewAsType(source, R.id.radio_wechat, "field 'rbWechat'", RadioButton.class);
    // One lookup serves both the field and the click method, and the description names both uses
    // if the id is missing from source.
    view = Utils.findRequiredView(source, R.id.btn_recharge_submit, "field 'btnSubmit' and method 'rechargeSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_recharge_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rechargeSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recharge_ali, "method 'changeAlipayMode'");
    alipayModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAlipayMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recharge_wechat, "method 'changeWechatMode'");
    wechatModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeWechatMode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositRechargeActivity target = this.target;
    // After the first call target is null, so a second call throws; unbind must run exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeposit = null;
    target.tvMoneyDesc = null;
    target.rbAlipay = null;
    target.rbWechat = null;
    target.btnSubmit = null;

    // Clearing the listeners drops the anonymous classes, which hold the activity as target.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    alipayModeView.setOnClickListener(null);
    alipayModeView = null;
    wechatModeView.setOnClickListener(null);
    wechatModeView = null;
  }
}
