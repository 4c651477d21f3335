// Stand-in for the EasyDialog library (com.michael.easydialog): a popup over the activity's window.
package com.michael.easydialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

public class EasyDialog {

    private static final int GRAVITY_TOP = 0;
    private static final int GRAVITY_BOTTOM = 1;

    private final Dialog dialog;
    private final FrameLayout root;
    private final FrameLayout box;
    private int[] location;
    private int gravity = GRAVITY_BOTTOM;
    private boolean touchOutsideDismiss = true;
    private boolean cancelable = true;
    private final AnimationSet showAnimation = new AnimationSet(false);
    private Animation dismissAnimation;
    private long dismissDuration;
    private OnEasyDialogDismissed onEasyDialogDismissed;

    public EasyDialog(Context context) {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void setCancelable(boolean flag) {
                super.setCancelable(flag);
                cancelable = flag;
            }
        };
        root = new FrameLayout(context) {
            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                super.onLayout(changed, l, t, r, b);
                placeBox();
            }
        };
        box = new FrameLayout(context);
        // Touches on the popup itself must not reach the outside area.
        box.setClickable(true);
        root.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with Android's dialogs, one that is not cancelable ignores outside touches too.
                if (touchOutsideDismiss && cancelable) {
                    dismiss();
                }
            }
        });
        dialog.setContentView(root);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onEasyDialogDismissed != null) {
                    onEasyDialogDismissed.onDismissed();
                }
            }
        });
        root.setBackgroundColor(Color.TRANSPARENT);
    }

    /** 内容布局 */
    public EasyDialog setLayout(View view) {
        box.removeAllViews();
        box.addView(view);
        return this;
    }

    /** 屏幕坐标{x, y}：弹窗水平居中于x，按gravity位于y之上或之下；不设时居中 */
    public EasyDialog setLocation(int[] xy) {
        location = xy;
        return this;
    }

    /** 弹窗背景色 */
    public EasyDialog setBackgroundColor(int color) {
        box.setBackgroundColor(color);
        return this;
    }

    /** 0 在坐标之上，1 在坐标之下 */
    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** 点击外部消失 */
    public EasyDialog setTouchOutsideDismiss(boolean touchOutsideDismiss) {
        this.touchOutsideDismiss = touchOutsideDismiss;
        return this;
    }

    /** 显示时的缩放动画：duration毫秒内依次缩放到各值 */
    public EasyDialog setAnimationScaleShow(int duration, float... scales) {
        showAnimation.addAnimation(scaleSequence(duration, scales));
        return this;
    }

    /** 显示时的渐变动画 */
    public EasyDialog setAnimationAlphaShow(int duration, float... alphas) {
        showAnimation.addAnimation(fade(duration, alphas));
        return this;
    }

    /** 消失时的渐变动画，放完后关闭 */
    public EasyDialog setAnimationAlphaDismiss(int duration, float... alphas) {
        dismissAnimation = fade(duration, alphas);
        dismissDuration = duration;
        return this;
    }

    /** 遮罩层是否盖住全屏（含状态栏） */
    public EasyDialog setMatchParent(boolean matchParent) {
        if (matchParent) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        return this;
    }

    /** 返回键是否关闭 */
    public EasyDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /** 弹窗以外区域（遮罩）的颜色 */
    public EasyDialog setOutsideColor(int outsideColor) {
        root.setBackgroundColor(outsideColor);
        return this;
    }

    public EasyDialog show() {
        if (!dialog.isShowing()) {
            dialog.show();
            box.startAnimation(showAnimation);
        }
        return this;
    }

    /** 关闭；未显示时不做任何事 */
    public void dismiss() {
        if (!dialog.isShowing()) {
            return;
        }
        if (dismissAnimation == null) {
            dialog.dismiss();
            return;
        }
        box.startAnimation(dismissAnimation);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A window closed with its destroyed activity is left alone.
                if (dialog.isShowing() && dialog.getWindow().getDecorView().isAttachedToWindow()) {
                    dialog.dismiss();
                }
            }
        }, dismissDuration);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setOnEasyDialogDismissed(OnEasyDialogDismissed onEasyDialogDismissed) {
        this.onEasyDialogDismissed = onEasyDialogDismissed;
    }

    /**
     * Any gravity other than 0 puts the box below the point, and no pointer is drawn. EasyDialog
     * also places the popup left or right of the point and draws a triangle aimed at it.
     */
    private void placeBox() {
        int width = box.getMeasuredWidth();
        int height = box.getMeasuredHeight();
        int left = (root.getWidth() - width) / 2;
        int top = (root.getHeight() - height) / 2;
        if (location != null) {
            int[] origin = new int[2];
            root.getLocationOnScreen(origin);
            left = location[0] - origin[0] - width / 2;
            top = location[1] - origin[1] - (gravity == GRAVITY_TOP ? height : 0);
        }
        left = Math.max(0, Math.min(left, root.getWidth() - width));
        top = Math.max(0, Math.min(top, root.getHeight() - height));
        box.layout(left, top, left + width, top + height);
    }

    /** 依次缩放到各值，共duration毫秒 */
    private static Animation scaleSequence(int duration, float... scales) {
        AnimationSet set = new AnimationSet(false);
        int steps = Math.max(1, scales.length - 1);
        for (int i = 0; i + 1 < scales.length; i++) {
            // The steps of a set multiply, so each later step scales relative to where the one
            // before it ended.
            float from = i == 0 ? scales[0] : 1f;
            float to = i == 0 ? scales[1] : scales[i + 1] / scales[i];
            ScaleAnimation step = new ScaleAnimation(from, to, from, to,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            step.setDuration(duration / steps);
            step.setStartOffset(duration / steps * i);
            step.setFillAfter(true);
            set.addAnimation(step);
        }
        return set;
    }

    /** 从第一个透明度渐变到最后一个 */
    private static Animation fade(int duration, float... alphas) {
        // Only the first and last values are used, so any values between them are skipped.
        // EasyDialog animates through every value it is given.
        AlphaAnimation fade = new AlphaAnimation(alphas[0], alphas[alphas.length - 1]);
        fade.setDuration(duration);
        fade.setFillAfter(true);
        return fade;
    }

    public interface OnEasyDialogDismissed {
        void onDismissed();
    }
}
