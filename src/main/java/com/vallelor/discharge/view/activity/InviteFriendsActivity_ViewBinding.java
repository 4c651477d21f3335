/*
 * Binds the popup anchor layout and the web view of InviteFriendsActivity by id from the root
 * view, and sets both to null on unbind.
 */
package com.vallelor.discharge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;
import com.vallelor.discharge.view.ui.ProgressWebView;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target, View source) {
    this.target = target;

    // The lookup fails with the quoted field name if pop_Location is missing or is not a
    // LinearLayout.
    target.popLocation = Utils.findRequiredViewAsType(source, R.id.pop_Location, "field 'popLocation'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", ProgressWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popLocation = null;
    target.mWebView = null;
  }
}
