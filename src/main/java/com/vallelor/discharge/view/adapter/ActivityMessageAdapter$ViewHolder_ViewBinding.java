/*
 * Wires an ActivityMessageAdapter row holder to its views. The constructor looks up R.id.img as an
 * ImageView and R.id.summary as a TextView in the row and stores them in the holder, throwing if
 * either is missing; unbind nulls both.
 */
package com.vallelor.discharge.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

public class ActivityMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityMessageAdapter.ViewHolder target;

  @UiThread
  public ActivityMessageAdapter$ViewHolder_ViewBinding(ActivityMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMessageAdapter.ViewHolder target = this.target;
    // The target is cleared on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.summary = null;
  }
}
