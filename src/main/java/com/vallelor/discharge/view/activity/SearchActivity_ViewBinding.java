/*
 * Binds SearchActivity's views by id and forwards list item taps, the clear button and the cancel
 * text to the activity's handler methods; unbind reverses all of it. Each lookup fails with an
 * error naming the field or method if the id is missing from the layout. The views that received
 * listeners are kept so that unbind can remove those listeners again.
 */
package com.vallelor.discharge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

import ezy.ui.layout.LoadingLayout;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View lvSearchView;

  private View ivDeleteView;

  /**
   * tv_cancel has no activity field; this reference exists only so unbind can remove its click
   * listener.
   */
  private View cancelView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Looked up once as a plain View, so the same object serves as the lvSearch field and as the
    // item-click source.
    view = Utils.findRequiredView(source, R.id.lv_search, "field 'lvSearch' and method 'itemClickAddress'");
    target.lvSearch = Utils.castView(view, R.id.lv_search, "field 'lvSearch'", ListView.class);
    lvSearchView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.itemClickAddress(parent, itemView, position, id);
      }
    });
    target.loadMoreLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_container, "field 'loadMoreLayout'", LoadMoreListViewContainer.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_search, "field 'ivDeleteSearch' and method 'clearEditContent'");
    target.ivDeleteSearch = Utils.castView(view, R.id.iv_delete_search, "field 'ivDeleteSearch'", ImageView.class);
    ivDeleteView = view;
    // The debouncing listener ignores a second click that arrives before the first has been fully
    // handled, so a double tap runs clearEditContent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearEditContent();
      }
    });
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadingLayout'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind finds target null and throws, so unbind may be called at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.lvSearch = null;
    target.loadMoreLayout = null;
    target.ivDeleteSearch = null;
    target.loadingLayout = null;

    ((AdapterView<?>) lvSearchView).setOnItemClickListener(null);
    lvSearchView = null;
    // Each listener view is detached before its reference is dropped, so the views stop holding
    // callbacks into the activity.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
