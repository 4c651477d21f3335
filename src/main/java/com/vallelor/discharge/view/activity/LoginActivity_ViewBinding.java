/*
 * Attaches LoginActivity's annotated view fields to the views in its inflated layout, and detaches
 * them again. The constructor looks up each id in the source view and fails on a missing or
 * mistyped view, naming the field in the error. unbind then nulls every field, and it may run only
 * once.
 */
package com.vallelor.discharge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the bindings as cleared.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Lookups run in field order, so a missing id stops binding at that field with an exception.
    target.edLoginMobile = Utils.findRequiredViewAsType(source, R.id.ed_login_mobile, "field 'edLoginMobile'", EditText.class);
    target.edLoginCode = Utils.findRequiredViewAsType(source, R.id.ed_login_code, "field 'edLoginCode'", EditText.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.ivLoginWechat = Utils.findRequiredViewAsType(source, R.id.login_wechat, "field 'ivLoginWechat'", ImageView.class);
    target.ivLoginQq = Utils.findRequiredViewAsType(source, R.id.login_qq, "field 'ivLoginQq'", ImageView.class);
    target.ivLoginAlipay = Utils.findRequiredViewAsType(source, R.id.login_alipay, "field 'ivLoginAlipay'", ImageView.class);
    target.btnLoginGetCode = Utils.findRequiredViewAsType(source, R.id.btn_login_get_code, "field 'btnLoginGetCode'", Button.class);
    target.cbConfirmProtocol = Utils.findRequiredViewAsType(source, R.id.cb_confirm_protocol, "field 'cbConfirmProtocol'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edLoginMobile = null;
    target.edLoginCode = null;
    target.tvAgreement = null;
    target.btnLogin = null;
    target.ivLoginWechat = null;
    target.ivLoginQq = null;
    target.ivLoginAlipay = null;
    target.btnLoginGetCode = null;
    target.cbConfirmProtocol = null;
  }
}
