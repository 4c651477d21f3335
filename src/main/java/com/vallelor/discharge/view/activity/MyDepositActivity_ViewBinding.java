/*
 * Binds the deposit amount text view and sends clicks on the return-deposit button to
 * returnDeposit, with each view required to exist in the layout. unbind clears the field and the
 * listener and throws IllegalStateException if the bindings were already cleared.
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

public class MyDepositActivity_ViewBinding implements Unbinder {
  private MyDepositActivity target;

  private View returnDepositView;

  @UiThread
  public MyDepositActivity_ViewBinding(final MyDepositActivity target, View source) {
    this.target = target;

    View view;
    target.tvDepositMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvDepositMoney'", TextView.class);
    // The button has no field, so its view is kept only in returnDepositView for removing its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.btn_return_deposit, "method 'returnDeposit'");
    returnDepositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnDeposit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDepositActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDepositMoney = null;

    returnDepositView.setOnClickListener(null);
    returnDepositView = null;
  }
}
