/*
 * Two static helpers acting on a given Activity: one shows the login-expired dialog, the other
 * finishes with an optional slide animation.
 */
package com.vallelor.discharge.common.utils;

import android.app.Activity;

import com.vallelor.discharge.base.BaseActivity;

/**
 * 登录失效（errcode 77）时presenter调用的界面跳转
 */
public class ActivityUtils {

    /**
     * 登录失效：提示后回到登录界面
     */
    public static void toLogin(Activity activity, boolean anim) {
        // Only a BaseActivity can show the dialog; any other Activity is ignored, and anim is
        // never used.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLogonFailureDialog();
        }
    }

    /**
     * 关闭当前界面
     */
    public static void finish(Activity activity, boolean anim) {
        activity.finish();
        if (anim) {
            // Called right after finish() so it sets this screen's exit transition.
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }
}
