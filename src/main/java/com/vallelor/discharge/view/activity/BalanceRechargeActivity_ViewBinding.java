/*
 * Wires a BalanceRechargeActivity to its layout. The constructor looks up each required view in
 * source, assigns the typed ones to the activity's fields, and attaches click and item-click
 * listeners that forward to the activity's handler methods. The four views that carry listeners
 * are also kept in fields of this class. That lets unbind detach their listeners, clear the
 * activity's fields and drop the activity reference; unbind may run only once per binding.
 */
package com.vallelor.discharge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;
import com.vallelor.discharge.view.ui.GridViewForScrollView;

import ezy.ui.layout.LoadingLayout;

public class BalanceRechargeActivity_ViewBinding implements Unbinder {
  private BalanceRechargeActivity target;

  /**
   * Holds views that carry a listener. The two payment-method rows are never stored on the
   * activity, yet unbind must still remove their listeners, so they are kept here.
   */
  private View alipayView;

  private View wechatView;

  private View submitView;

  private View moneyGridView;

  @UiThread
  public BalanceRechargeActivity_ViewBinding(final BalanceRechargeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with the quoted description if the id is absent from source, so
    // a layout that drops one of these ids fails at bind time rather than later.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvBalance'", TextView.class);
    target.rbAlipay = Utils.findRequiredViewAsType(source, R.id.radio_ali, "field 'rbAlipay'", RadioButton.class);
    target.rbWechat = Utils.findRequiredViewAsType(source, R.id.radio_wechat, "field 'rbWechat'", RadioButton.class);
    // One view serves both as the btnSubmit field and as the click source for rechargeSubmit;
    // DebouncingOnClickListener routes its clicks through doClick.
    view = Utils.findRequiredView(source, R.id.btn_recharge_submit, "field 'btnSubmit' and method 'rechargeSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_recharge_submit, "field 'btnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rechargeSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.grid_recharge_select, "field 'gvMoney' and method 'selectRechargeAmount'");
    target.gvMoney = Utils.castView(view, R.id.grid_recharge_select, "field 'gvMoney'", GridViewForScrollView.class);
    moneyGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.selectRechargeAmount(parent, itemView, position, id);
      }
    });
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    // The Alipay and WeChat rows are looked up only to receive clicks; no activity field holds
    // them.
    view = Utils.findRequiredView(source, R.id.rl_recharge_ali, "method 'changeAlipayMode'");
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeAlipayMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recharge_wechat, "method 'changeWechatMode'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeWechatMode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceRechargeActivity target = this.target;
    // Reading target before nulling it makes a second unbind throw instead of running on cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalance = null;
    target.rbAlipay = null;
    target.rbWechat = null;
    target.btnSubmit = null;
    target.gvMoney = null;
    target.loadLayout = null;

    // Listeners are removed before the references are dropped, so these views can no longer call
    // back into the released activity.
    submitView.setOnClickListener(null);
    submitView = null;
    ((AdapterView<?>) moneyGridView).setOnItemClickListener(null);
    moneyGridView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
  }
}
