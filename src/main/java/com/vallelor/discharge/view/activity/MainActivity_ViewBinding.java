/*
 * Attaches MainActivity's map view, location and feedback icons, scan button, charging panel,
 * order button and reminder text to its inflated layout, and detaches them again. Each lookup
 * fails if the id is missing or the view has the wrong type, naming the field in the error. unbind
 * nulls every field, and a second call throws.
 */
package com.vallelor.discharge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.vallelor.discharge.R;
import com.vallelor.discharge.view.ui.LoadTextView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the bindings as cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.ivMapLocation = Utils.findRequiredViewAsType(source, R.id.sdv_map_location, "field 'ivMapLocation'", ImageView.class);
    target.ivFeedback = Utils.findRequiredViewAsType(source, R.id.sdv_feedback, "field 'ivFeedback'", ImageView.class);
    // rlScan is bound as an ImageButton and btOrder as LoadTextView, so the layout must declare
    // exactly those types at these ids or binding throws.
    target.rlScan = Utils.findRequiredViewAsType(source, R.id.rl_scan, "field 'rlScan'", ImageButton.class);
    target.ivChargeShow = Utils.findRequiredViewAsType(source, R.id.iv_charging_show, "field 'ivChargeShow'", ImageView.class);
    target.tvSpentMoney = Utils.findRequiredViewAsType(source, R.id.tv_spent_money, "field 'tvSpentMoney'", TextView.class);
    target.tvChargeTime = Utils.findRequiredViewAsType(source, R.id.tv_charge_time, "field 'tvChargeTime'", TextView.class);
    target.rlCharging = Utils.findRequiredViewAsType(source, R.id.rl_charging, "field 'rlCharging'", RelativeLayout.class);
    target.btOrder = Utils.findRequiredViewAsType(source, R.id.btn_order, "field 'btOrder'", LoadTextView.class);
    target.tvReminder = Utils.findRequiredViewAsType(source, R.id.reminder, "field 'tvReminder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.ivMapLocation = null;
    target.ivFeedback = null;
    target.rlScan = null;
    target.ivChargeShow = null;
    target.tvSpentMoney = null;
    target.tvChargeTime = null;
    target.rlCharging = null;
    target.btOrder = null;
    target.tvReminder = null;
  }
}
