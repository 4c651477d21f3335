/*
 * Each setter forwards to an inherited ActionSheetDialog setter or writes an inherited field, then
 * returns this so the calls chain after the constructor.
 */
package com.vallelor.discharge.view.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.LayoutAnimationController;

/**
 * ActionSheetDialog under the setter names the profile screen uses.
 */
public class ListDialog extends ActionSheetDialog {

    public ListDialog(Context context, String[] items, View animateView) {
        super(context, items, animateView);
    }

    /** 选项区背景色 */
    public ListDialog setBackgroundColor(int color) {
        // backgroundColor and dividerColor are inherited fields written directly, with no other
        // handling here.
        backgroundColor = color;
        return this;
    }

    /** 选项文字颜色 */
    public ListDialog setTextColor(int color) {
        setItemColor(color);
        return this;
    }

    /** 取消项文字颜色 */
    public ListDialog setItemTextColor(int color) {
        setCancelTextColor(color);
        return this;
    }

    public ListDialog setDividerColor(int color) {
        dividerColor = color;
        return this;
    }

    public ListDialog setTextSize(float sp) {
        setItemTextSize(sp);
        return this;
    }

    public ListDialog setLayoutAnimation(LayoutAnimationController animation) {
        setAnimation(animation);
        return this;
    }

    /**
     * It returns void, unlike the others, so it has to come last in a chain.
     */
    public void setOnItemClickListener(com.flyco.dialog.listener.OnOperItemClickL listener) {
        setOnOperItemClickL(listener);
    }
}
