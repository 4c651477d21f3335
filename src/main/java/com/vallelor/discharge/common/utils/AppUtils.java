/*
 * Reads the installed app's version name from the package manager.
 */
package com.vallelor.discharge.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vallelor.discharge.MarsApp;

/**
 * 应用信息
 */
public class AppUtils {

    /**
     * 当前版本名，取不到时为空串
     */
    public static String getVersionName() {
        Context context = MarsApp.getInstance();
        try {
            // Flags 0 asks for basic package info, which includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
