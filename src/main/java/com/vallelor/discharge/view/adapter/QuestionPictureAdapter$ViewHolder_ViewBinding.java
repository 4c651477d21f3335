/*
 * Connects a QuestionPictureAdapter row holder to its views. The constructor looks up the image
 * and delete views in the row and routes a debounced click on the delete view to the holder's
 * deleteImg. unbind clears the two fields and the listener and works only once; a second call
 * throws IllegalStateException.
 */
package com.vallelor.discharge.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

public class QuestionPictureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuestionPictureAdapter.ViewHolder target;

  /**
   * Kept so unbind can detach the listener from the same delete view.
   */
  private View view;

  @UiThread
  public QuestionPictureAdapter$ViewHolder_ViewBinding(QuestionPictureAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    // Throws if the row lacks this id, with a message naming both the field and the click method.
    view = Utils.findRequiredView(source, R.id.iv_item_delete, "field 'ivItemDelete' and method 'deleteImg'");
    target.ivItemDelete = Utils.castView(view, R.id.iv_item_delete, "field 'ivItemDelete'", ImageView.class);
    this.view = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled,
    // so a quick double tap runs deleteImg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteImg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionPictureAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind fail fast.
    this.target = null;

    target.ivImage = null;
    target.ivItemDelete = null;

    view.setOnClickListener(null);
    view = null;
  }
}
