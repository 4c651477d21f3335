/*
 * Connects MyCouponActivity's annotated fields to views found by id under the given root view, and
 * sends clicks on the exchange button to clickExchange. Every lookup is required, so a missing id
 * or a wrong view type fails at bind time with a message naming the field. unbind clears each
 * field and the click listener and may run only once; a second call throws IllegalStateException.
 */
package com.vallelor.discharge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.vallelor.discharge.R;
import com.vallelor.discharge.view.ui.scrollablelayout.ScrollableLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  /**
   * Kept so unbind can still remove the click listener after the target's field has been nulled.
   */
  private View tvExchangeView;

  @UiThread
  public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrFrameLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_exchange_code, "field 'etCode'", EditText.class);
    // Found as a plain View first because it backs both the field and the click handler; castView
    // then checks its type.
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'clickExchange'");
    target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    tvExchangeView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap sends a single exchange request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExchange();
      }
    });
    target.mViewpagerTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mViewpagerTab'", SegmentTabLayout.class);
    target.llExchange = Utils.findRequiredViewAsType(source, R.id.ll_exchange, "field 'llExchange'", LinearLayout.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.sl_layout, "field 'mScrollLayout'", ScrollableLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.etCode = null;
    target.tvExchange = null;
    target.mViewpagerTab = null;
    target.llExchange = null;
    target.mScrollLayout = null;
    target.mViewpager = null;

    // The listener is removed from the view itself because it holds a reference to the activity.
    tvExchangeView.setOnClickListener(null);
    tvExchangeView = null;
  }
}
