/*
 * Connects PayDetailFragment's four view fields, namely the refresh frame, load-more container,
 * list and loading layout, to views found by id in the inflated layout. unbind clears them again.
 * All lookups run once, in the constructor. unbind may be called only once, and it forgets the
 * target before clearing the fields.
 */
package com.vallelor.discharge.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

import ezy.ui.layout.LoadingLayout;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class PayDetailFragment_ViewBinding implements Unbinder {
  private PayDetailFragment target;

  @UiThread
  public PayDetailFragment_ViewBinding(PayDetailFragment target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from the layout or the view is not of the
    // expected type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'refreshLayout'", PtrFrameLayout.class);
    target.loadMoreLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_container, "field 'loadMoreLayout'", LoadMoreListViewContainer.class);
    target.lvDetail = Utils.findRequiredViewAsType(source, R.id.lv_detail, "field 'lvDetail'", ListView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDetailFragment target = this.target;
    // Calling unbind a second time throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.loadMoreLayout = null;
    target.lvDetail = null;
    target.loadLayout = null;
  }
}
