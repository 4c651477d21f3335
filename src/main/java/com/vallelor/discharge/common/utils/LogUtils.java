/*
 * Wraps android.util.Log behind the static level: each method logs only while level is below its
 * threshold, so for example level 3 keeps only w and e.
 */
package com.vallelor.discharge.common.utils;

import android.util.Log;

/**
 * 日志工具：level 以下的日志不输出（0 输出全部）
 */
public class LogUtils {

    public static int level = 0;

    private static final int VERBOSE = 1;
    private static final int DEBUG = 2;
    private static final int INFO = 3;
    private static final int WARN = 4;
    private static final int ERROR = 5;

    public static void log(String tag, String msg) {
        // String.valueOf writes a null msg as the text "null".
        if (level < VERBOSE) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (level < DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (level < INFO) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (level < WARN) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        // Error output stops only once level is 6 or more.
        if (level < ERROR + 1) Log.e(tag, String.valueOf(msg));
    }
}
