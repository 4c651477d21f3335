/*
 * The two-button version of the message dialog: cancel on the left, confirm on the right. Only the
 * Builder can create it. The constructor inflates and binds the layout and fixes placement,
 * animation and dismissal. The Builder writes plain fields, and show() copies them onto the views
 * on each call, leaving a view as laid out when its field is empty or zero.
 */
package com.vallelor.discharge.view.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.michael.easydialog.EasyDialog;
import com.vallelor.discharge.MarsApp;
import com.vallelor.discharge.R;
import com.vallelor.discharge.common.utils.DensityUtils;

public class TwoButtonDialog extends EasyDialog {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_cancel)
    TextView tvLeft;
    @BindView(R.id.tv_confirm)
    TextView tvRight;

    /**
     * Private, so every instance comes from Builder, which also owns writing the private fields.
     */
    private TwoButtonDialog(@NonNull Context context) {
        super(context);
        View productDialogView = LayoutInflater.from(context).inflate(R.layout.base_dialog, null);
        // Binding must come before any use of tvContent, tvLeft or tvRight; the binding fails here
        // if the layout lacks one of the three ids.
        ButterKnife.bind(this, productDialogView);
        // 自定义布局
        setLayout(productDialogView);
        // 设置坐标
        int marginBottom = DensityUtils.dip2px(context, 150);
        // With a 1920 px screen and a 450 px margin, y is (1920 + 450) / 2 = 1185, which puts the
        // dialog 225 px below the vertical center.
        int dialogY = (DensityUtils.getScreenHeight() + marginBottom) / 2;
        setLocation(new int[] { DensityUtils.getScreenWidth() / 2, dialogY });
        // 设置背景颜色
        setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        setGravity(0);
        // 设置点击外部消失
        setTouchOutsideDismiss(true);
        // 设置缩放动画
        setAnimationScaleShow(700, 1f, 0.9f, 1.05f, 1f);
        // 设置渐变动画
        setAnimationAlphaShow(700, 0.3f, 1f);
        // 设置全屏遮罩层
        setMatchParent(false);
        // 设置返回键消失
        setCancelable(true);

        setOutsideColor(context.getResources().getColor(R.color.base_masking_black));
    }

    /**
     * The default action for both buttons; it is declared above the two listener fields so their
     * initializers see it already set.
     */
    private View.OnClickListener defaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private String content;              // 提示内容文本
    private float contentSize;  // 提示内容字体大小
    private String confirmText;          // 确认按钮文本
    private String cancelText;           // 取消按钮文本
    private int contentColor;     // 提示内容字体颜色
    private int confirmColor;     // 确认按钮字体颜色
    private int cancelColor;     // 取消按钮字体颜色
    private int confirmBackground;     // 确认按钮背景
    private int cancelBackground;     // 取消按钮背景
    private View.OnClickListener confirmClickListener = defaultClickListener;
    /**
     * Both buttons start with the same dismissing listener; setConfirm and setCancel replace them
     * one at a time.
     */
    private View.OnClickListener cancelClickListener = defaultClickListener;

    public static class Builder {
        private TwoButtonDialog dialog;

        public Builder(Context context) {
            dialog = new TwoButtonDialog(context);
        }

        public Builder setContent(String content) {
            dialog.content = content;
            return this;
        }

        public Builder setContentSize(float size) {
            dialog.contentSize = size;
            return this;
        }

        public Builder setConfirm(String text, View.OnClickListener clickListener) {
            dialog.confirmText = text;
            if (null != clickListener) {
                dialog.confirmClickListener = clickListener;
            }
            return this;
        }

        /**
         * A null listener keeps the dismiss default; a non-null one replaces it, and the dialog no
         * longer closes on that button unless the listener does it.
         */
        public Builder setCancel(String text, View.OnClickListener clickListener) {
            dialog.cancelText = text;
            if (null != clickListener) {
                dialog.cancelClickListener = clickListener;
            }
            return this;
        }

        public TwoButtonDialog build() {
            return dialog;
        }
    }

    @Override
    public EasyDialog show() {
        // Each check leaves the inflated layout's value in place when the field is empty or zero;
        // colors and backgrounds are resource ids.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            tvLeft.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            tvRight.setText(confirmText);
        }
        if (contentColor != 0) {
            tvContent.setTextColor(MarsApp.getInstance().getResources().getColor(contentColor));
        }
        if (cancelColor != 0) {
            tvLeft.setTextColor(MarsApp.getInstance().getResources().getColor(cancelColor));
        }
        if (confirmColor != 0) {
            tvRight.setTextColor(MarsApp.getInstance().getResources().getColor(confirmColor));
        }
        if (cancelBackground != 0) {
            tvLeft.setBackgroundResource(cancelBackground);
        }
        if (confirmBackground != 0) {
            tvRight.setBackgroundResource(confirmBackground);
        }
        if (contentSize!= 0) {
            tvContent.setTextSize(contentSize);
        }
        // Listeners are set on every show, so the latest Builder choice always wins, even after an
        // earlier show.
        tvLeft.setOnClickListener(cancelClickListener);
        tvRight.setOnClickListener(confirmClickListener);
        return super.show();
    }
}
