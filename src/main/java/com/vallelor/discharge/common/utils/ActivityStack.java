/*
 * Keeps a single process-wide list of Activity objects in the order they were added, so the last
 * one is the newest. Callers add and remove entries; the finish methods remove before finishing
 * and walk copies, since finishing can lead to removal.
 */
package com.vallelor.discharge.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈：按打开顺序记录存活的界面，用于批量关闭和取得当前界面
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    /**
     * addActivity does no duplicate check, and remove drops only the first equal entry, so an
     * activity added twice stays listed once after one removal.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭并移出指定界面
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            // Skipping activities already finishing avoids a second finish() call.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭该类的所有界面
     */
    public void finishActivity(Class<?> cls) {
        // finish() leads to removeActivity, so a copy is walked.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            // Exact class match only; subclasses of cls are left open.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 关闭除该类以外的所有界面
     */
    public void popAllExcept(Class<?> cls) {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 最后打开的界面，没有时为null
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
