/*
 * Binds the light button, the submit button and the eight code boxes of InputCarNOActivity by id
 * from the given root view, and sets those fields back to null on unbind.
 */
package com.vallelor.discharge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

public class InputCarNOActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; set to null by unbind, which is how a second unbind is detected.
   */
  private InputCarNOActivity target;

  @UiThread
  public InputCarNOActivity_ViewBinding(InputCarNOActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id and casts the view to the given class. The quoted
    // field name appears in the error raised when the view is missing or of another type.
    target.inputBtnLight = Utils.findRequiredViewAsType(source, R.id.input_btn_light, "field 'inputBtnLight'", ImageView.class);
    target.btnInputNoSubmit = Utils.findRequiredViewAsType(source, R.id.btn_input_no_submit, "field 'btnInputNoSubmit'", Button.class);
    target.etPwd1 = Utils.findRequiredViewAsType(source, R.id.et_pwd1, "field 'etPwd1'", EditText.class);
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'", EditText.class);
    target.etPwd3 = Utils.findRequiredViewAsType(source, R.id.et_pwd3, "field 'etPwd3'", EditText.class);
    target.etPwd4 = Utils.findRequiredViewAsType(source, R.id.et_pwd4, "field 'etPwd4'", EditText.class);
    target.etPwd5 = Utils.findRequiredViewAsType(source, R.id.et_pwd5, "field 'etPwd5'", EditText.class);
    target.etPwd6 = Utils.findRequiredViewAsType(source, R.id.et_pwd6, "field 'etPwd6'", EditText.class);
    target.etPwd7 = Utils.findRequiredViewAsType(source, R.id.et_pwd7, "field 'etPwd7'", EditText.class);
    target.etPwd8 = Utils.findRequiredViewAsType(source, R.id.et_pwd8, "field 'etPwd8'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputCarNOActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops referencing the activity.
    this.target = null;

    target.inputBtnLight = null;
    target.btnInputNoSubmit = null;
    target.etPwd1 = null;
    target.etPwd2 = null;
    target.etPwd3 = null;
    target.etPwd4 = null;
    target.etPwd5 = null;
    target.etPwd6 = null;
    target.etPwd7 = null;
    target.etPwd8 = null;
  }
}
