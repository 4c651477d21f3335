/*
 * Binds et_nick_name into NicknameSettingActivity's field and throws if the layout lacks an
 * EditText with that id; unbind clears the field and throws if called twice.
 */
package com.vallelor.discharge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

public class NicknameSettingActivity_ViewBinding implements Unbinder {
  private NicknameSettingActivity target;

  @UiThread
  public NicknameSettingActivity_ViewBinding(NicknameSettingActivity target, View source) {
    this.target = target;

    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NicknameSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNickName = null;
  }
}
