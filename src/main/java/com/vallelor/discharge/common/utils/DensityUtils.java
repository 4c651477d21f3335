/*
 * Static helpers: dp-to-pixel rounding, screen size, mobile number masking and launching the
 * installer for a downloaded APK.
 */
package com.vallelor.discharge.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 尺寸换算、屏幕尺寸、手机号显示和安装包打开
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        // Uses system-level display metrics, not a Context's.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * 手机号中间四位显示为*，如 138****1234
     */
    public static String formatMobile(String mobile) {
        // Null or any length other than 11 comes back unchanged.
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        // Keeps chars 0–2 and 7–10: "13800005678" becomes "138****5678".
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * 打开（安装）下载完成的apk
     */
    public static void openFile(String path, Context context) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
