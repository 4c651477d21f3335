/*
 * Binds MyWalletActivity's views by hand in Butter Knife's style. The constructor resolves the two
 * text views into the activity's fields and puts debounced click listeners on five views, each
 * calling one of the activity's click methods. The clickable views are kept in fields only so that
 * unbind can detach their listeners; unbind then clears everything and refuses a second call.
 */
package com.vallelor.discharge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View rechargeView;

  private View redEnvelopesView;

  private View couponView;

  private View depositView;

  private View returnMoneyView;

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout has no view with this id or it has the wrong
    // type; the quoted field name appears in that error.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvBalance'", TextView.class);
    target.tvWalletDeposit = Utils.findRequiredViewAsType(source, R.id.tv_wallet_deposit, "field 'tvWalletDeposit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_to_recharge, "method 'goBalanceRechargeActivity'");
    rechargeView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not start the
    // same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBalanceRechargeActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_wallet_red_envelopes, "method 'goRedPacketActivity'");
    redEnvelopesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goRedPacketActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_wallet_coupon, "method 'goCouponActivity'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goCouponActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_wallet_deposit, "method 'goDepositActivity'");
    depositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goDepositActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_return_money, "method 'returnMoney'");
    returnMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.returnMoney();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // target is nulled before the cleanup, so a second unbind throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalance = null;
    target.tvWalletDeposit = null;

    rechargeView.setOnClickListener(null);
    rechargeView = null;
    redEnvelopesView.setOnClickListener(null);
    redEnvelopesView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    depositView.setOnClickListener(null);
    depositView = null;
    returnMoneyView.setOnClickListener(null);
    returnMoneyView = null;
  }
}
