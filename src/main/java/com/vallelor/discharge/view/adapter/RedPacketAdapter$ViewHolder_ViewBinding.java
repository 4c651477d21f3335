/*
 * Connects a RedPacketAdapter row holder to the row's type, time and value text views. Each lookup
 * throws if the id is missing or the view is not a TextView. unbind nulls the three fields and
 * works only once; a second call throws IllegalStateException.
 */
package com.vallelor.discharge.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

public class RedPacketAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RedPacketAdapter.ViewHolder target;

  @UiThread
  public RedPacketAdapter$ViewHolder_ViewBinding(RedPacketAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvPacketType = Utils.findRequiredViewAsType(source, R.id.tv_packet_type, "field 'tvPacketType'", TextView.class);
    target.tvPacketTime = Utils.findRequiredViewAsType(source, R.id.tv_packet_time, "field 'tvPacketTime'", TextView.class);
    // All three views are required, so the row layout must define every id.
    target.tvPacketValue = Utils.findRequiredViewAsType(source, R.id.tv_packet_value, "field 'tvPacketValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind throw.
    this.target = null;

    target.tvPacketType = null;
    target.tvPacketTime = null;
    target.tvPacketValue = null;
  }
}
