/*
 * Counts activities that have been created and not yet destroyed in one static counter shared by
 * every instance; it counts only once registered as lifecycle callbacks on the Application.
 */
package com.vallelor.discharge.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录应用内存活的界面数，判断应用是否在运行
 */
public class AppStateUtil implements Application.ActivityLifecycleCallbacks {

    private static int liveActivities = 0;

    public static boolean isAppRunning() {
        // True while any activity object exists, even if every screen is stopped in the
        // background.
        return liveActivities > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        liveActivities++;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        liveActivities--;
    }

    /**
     * The remaining callbacks are unused.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
