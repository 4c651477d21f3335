/*
 * Lays window content under the status bar and tints the bar, then pushes one view down by the bar
 * height so the bar does not cover it. Two more helpers set vendor dark-icon flags through hidden
 * fields found by reflection. Both tint methods feed setStatusBar, which does nothing below KitKat
 * and on KitKat only makes the bar translucent.
 */
package com.vallelor.discharge.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 沉浸式状态栏
 */
public class StatusBarUtil {

    /**
     * 界面内容延伸到状态栏下，状态栏为黑色（透明度alpha，0-255）；needOffsetView下移一个状态栏高度
     */
    public static void setTranslucentForImageView(Activity activity, int alpha, View needOffsetView) {
        setStatusBar(activity, Color.argb(alpha, 0, 0, 0), needOffsetView);
    }

    /**
     * fragment界面用：状态栏颜色取colorId（0为透明），bar下移一个状态栏高度
     */
    public static void setColorForFragment(Activity activity, int colorId, View bar) {
        // colorId is a color resource id that is resolved here, so an unknown id throws
        // Resources.NotFoundException.
        setStatusBar(activity, colorId == 0 ? Color.TRANSPARENT : activity.getResources().getColor(colorId), bar);
    }

    private static void setStatusBar(Activity activity, int color, View needOffsetView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Translucent status keeps setStatusBarColor from taking effect, so that flag is
            // cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            // LAYOUT_FULLSCREEN puts the content at the top of the screen under the bar, and
            // LAYOUT_STABLE keeps the insets fixed.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            // KitKat has no status bar color API, so color is ignored there.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (needOffsetView != null && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            // The margin is added to, not set, so each call shifts the view down again; views
            // without margin params stay where they are.
            params.topMargin += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(params);
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the framework dimen is missing, so no offset is added.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 魅族Flyme：状态栏深色图标，系统不支持时返回false
     */
    public static boolean setMeizuDarkIcon(Window window, boolean dark) {
        try {
            WindowManager.LayoutParams params = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(params);
            // Only the dark-icon bit changes: flags 0b100 with bit 0b010 become 0b110 for dark and
            // stay 0b100 otherwise.
            meizuFlags.setInt(params, dark ? value | bit : value & ~bit);
            window.setAttributes(params);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 小米MIUI：状态栏深色图标，系统不支持时返回false
     */
    public static boolean setMiuiDarkIcon(Window window, boolean dark) {
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(params);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // The second argument is a mask, so only the dark-mode bit is set (flag) or cleared
            // (0).
            setExtraFlags.invoke(window, dark ? flag : 0, flag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
