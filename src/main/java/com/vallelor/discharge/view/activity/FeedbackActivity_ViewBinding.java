/*
 * Fills the seven view fields of FeedbackActivity from source by id, type-checking each one, and
 * clears them again in unbind. No click listeners are set here; the activity registers its own.
 * Binding must finish before the activity touches these fields, and it must not use them after
 * unbind.
 */
package com.vallelor.discharge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;
import com.vallelor.discharge.view.ui.GridViewForScrollView;

import ezy.ui.layout.LoadingLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // Each lookup fails on a missing id or on a view of another type, naming the field in the
    // message, so the layout and the field types must stay in step.
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    target.etFeedbackDescribe = Utils.findRequiredViewAsType(source, R.id.feedback_describe, "field 'etFeedbackDescribe'", EditText.class);
    target.tvQrCode = Utils.findRequiredViewAsType(source, R.id.tv_qr_code, "field 'tvQrCode'", TextView.class);
    target.gridQuestionPic = Utils.findRequiredViewAsType(source, R.id.grid_question_pic, "field 'gridQuestionPic'", GridViewForScrollView.class);
    target.gridQuestionTypeView = Utils.findRequiredViewAsType(source, R.id.grid_question_type, "field 'gridQuestionTypeView'", GridViewForScrollView.class);
    target.describeHint = Utils.findRequiredViewAsType(source, R.id.describe_hint, "field 'describeHint'", TextView.class);
    target.scanButton = Utils.findRequiredViewAsType(source, R.id.scan_button, "field 'scanButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // Calling unbind a second time throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; code that runs after
    // unbinding must not use them.
    target.loadLayout = null;
    target.etFeedbackDescribe = null;
    target.tvQrCode = null;
    target.gridQuestionPic = null;
    target.gridQuestionTypeView = null;
    target.describeHint = null;
    target.scanButton = null;
  }
}
