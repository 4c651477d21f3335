/*
 * Assigns VerifyMobileActivity's seven annotated fields by id from the root view, and fails during
 * construction if a view is missing or of another type. unbind sets them to null and releases the
 * activity, and a second call throws. No listeners are attached here, since the activity sets its
 * own click and text listeners.
 */
package com.vallelor.discharge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

public class VerifyMobileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, whose null check depends on it.
   */
  private VerifyMobileActivity target;

  @UiThread
  public VerifyMobileActivity_ViewBinding(VerifyMobileActivity target, View source) {
    this.target = target;

    target.etVerifyMobile = Utils.findRequiredViewAsType(source, R.id.et_verify_mobile, "field 'etVerifyMobile'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.btnVerifyGetCode = Utils.findRequiredViewAsType(source, R.id.btn_verify_get_code, "field 'btnVerifyGetCode'", Button.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'btnVerify'", Button.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    // tvName is bound to the layout id name, so renaming that id means changing both this lookup
    // and the activity's annotation.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.tvTitleReminder = Utils.findRequiredViewAsType(source, R.id.title_reminder, "field 'tvTitleReminder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyMobileActivity target = this.target;
    // Prevents a second unbind from running on an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etVerifyMobile = null;
    target.etVerifyCode = null;
    target.btnVerifyGetCode = null;
    target.btnVerify = null;
    target.ivUserIcon = null;
    target.tvName = null;
    target.tvTitleReminder = null;
  }
}
