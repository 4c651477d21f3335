// Stand-in for the Umeng analytics service (not rebuilt): its MobclickAgent, with the members the app calls.
package com.umeng.analytics;

import android.content.Context;

/**
 * Every method here does nothing, unlike Umeng's agent, which tracks sessions and pages.
 */
public class MobclickAgent {

    public static void setSessionContinueMillis(long sessionContinueMillis) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onKillProcess(Context context) {
    }
}
