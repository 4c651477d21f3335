/*
 * Assigns UserGuideActivity's seven annotated view fields from the given root view, and throws if
 * an id is missing or its view has another type. unbind sets the fields back to null and releases
 * the activity. No click listeners are attached here, because the activity registers its own in
 * initViews.
 */
package com.vallelor.discharge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

public class UserGuideActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null means the bindings were already cleared.
   */
  private UserGuideActivity target;

  @UiThread
  public UserGuideActivity_ViewBinding(UserGuideActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.relativeDeposit = Utils.findRequiredViewAsType(source, R.id.relative_deposit, "field 'relativeDeposit'", RelativeLayout.class);
    target.relativeRemaining = Utils.findRequiredViewAsType(source, R.id.relative_remaining, "field 'relativeRemaining'", RelativeLayout.class);
    target.depositText = Utils.findRequiredViewAsType(source, R.id.deposit_text, "field 'depositText'", TextView.class);
    target.remainingText = Utils.findRequiredViewAsType(source, R.id.remaining_text, "field 'remainingText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGuideActivity target = this.target;
    // Unbinding a second time throws instead of clearing nothing in silence.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.relativeDeposit = null;
    target.relativeRemaining = null;
    target.depositText = null;
    target.remainingText = null;
  }
}
