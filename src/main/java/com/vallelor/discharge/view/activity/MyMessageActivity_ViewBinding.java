/*
 * Binds the four views MyMessageActivity needs: the message list, the load-more container, the
 * pull-to-refresh frame and the loading-state layout. Each is required, so a missing id or a wrong
 * type fails at bind time with a message naming the field. No click handlers are bound, so unbind
 * only nulls the fields, and a second call throws IllegalStateException.
 */
package com.vallelor.discharge.view.activity;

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

public class MyMessageActivity_ViewBinding implements Unbinder {
  private MyMessageActivity target;

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
    this.target = target;

    target.messageList = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'messageList'", ListView.class);
    target.loadMoreLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_container, "field 'loadMoreLayout'", LoadMoreListViewContainer.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'refreshLayout'", PtrFrameLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before the fields are nulled, so any later call sees null and
    // fails.
    MyMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageList = null;
    target.loadMoreLayout = null;
    target.refreshLayout = null;
    target.loadLayout = null;
  }
}
