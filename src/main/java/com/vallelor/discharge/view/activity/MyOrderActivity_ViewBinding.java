/*
 * Finds the five views of MyOrderActivity by id and assigns them to its package-private fields. It
 * also sends list item clicks to itemClickOrder. unbind undoes both, and a second call throws.
 */
package com.vallelor.discharge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

import ezy.ui.layout.LoadingLayout;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  private View itemView;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'refreshLayout'", PtrFrameLayout.class);
    target.loadMoreLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_container, "field 'loadMoreLayout'", LoadMoreListViewContainer.class);
    View view;
    // One lookup serves both the lvDetail field and the click listener. The description string
    // names both, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.lv_detail, "field 'lvDetail' and method 'itemClickOrder'");
    target.lvDetail = Utils.castView(view, R.id.lv_detail, "field 'lvDetail'", ListView.class);
    // Kept so that unbind can remove the listener after the activity's fields have been nulled.
    itemView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
        target.itemClickOrder(parent, clickedView, position, id);
      }
    });
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    target.tvHaveOrderTips = Utils.findRequiredViewAsType(source, R.id.tv_have_order_tips, "field 'tvHaveOrderTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivity target = this.target;
    // A second unbind fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.loadMoreLayout = null;
    target.lvDetail = null;
    target.loadLayout = null;
    target.tvHaveOrderTips = null;

    ((AdapterView<?>) itemView).setOnItemClickListener(null);
    itemView = null;
  }
}
