/*
 * Application class that sets up process-wide services at start and tracks the signed-in state.
 * The saved user id and token are copied from SharedPrefs into ApiConfig's static fields, and the
 * loggedIn flag records whether an id was found. logout wipes saved prefs except the first_open
 * flag, clears those ApiConfig fields, and resets the push alias.
 */
package com.vallelor.discharge;

import android.app.Notification;
import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.umeng.analytics.MobclickAgent;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.utils.AppStateUtil;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.common.utils.SharedPrefs;

public class MarsApp extends MultiDexApplication {
    /**
     * Set first thing in onCreate; getInstance returns null before that.
     */
    private static MarsApp instance;
    private boolean loggedIn;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LogUtils.level = 0;
        registerActivityLifecycleCallbacks(new AppStateUtil());
        // Must run after instance is assigned, because restoreUserSession reads prefs through
        // getInstance().
        restoreUserSession();
        initJPush();
        initAnalytics();

        ShareSDK.initSDK(this);
    }

    public static Context getInstance(){
        return instance;
    }

    public void initJPush(){
        JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
                this.getApplicationContext());
        builder.statusBarDrawable = R.mipmap.app_icon;  // 设置notification显示的图标
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL
                | Notification.FLAG_SHOW_LIGHTS; // 设置为点击后自动消失并且显示呼吸灯
        builder.notificationDefaults = Notification.DEFAULT_SOUND
                | Notification.DEFAULT_VIBRATE
                | Notification.DEFAULT_LIGHTS; // 设置为铃声、震动、呼吸灯闪烁都要
        // Pushes that name builder id 2 get this icon and these flags and defaults.
        JPushInterface.setPushNotificationBuilder(2, builder);
    }

    public void initAnalytics(){
        // 30000 ms: returning to the app within 30 seconds continues the same analytics session.
        MobclickAgent.setSessionContinueMillis(30000L);
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    /**
     * 取回本地用户身份信息
     */
    public void restoreUserSession() {
        String userId = (String) SharedPrefs.get(MarsApp.getInstance(), "user_id", "");
        // An empty or missing id marks the user logged out, but leaves ApiConfig's fields as they
        // were.
        if (TextUtils.isEmpty(userId)) {
            loggedIn = false;
        } else {
            ApiConfig.userId = userId;
            // The token falls back to an empty string when none was saved.
            ApiConfig.token = (String) SharedPrefs.get(MarsApp.getInstance(), "token", "");
            loggedIn = true;
        }
    }

    /**
     * 刷新用户身份信息
     */
    public void refreshUserSession() {
        restoreUserSession();
    }

    /**
     * 注销用户身份信息
     */
    public void logout() {
        // first_open is read before clear() and written back after it, so this one flag survives
        // logout while the other saved keys are cleared.
        boolean firstOpen = (boolean) SharedPrefs.get(this, "first_open", false);
        SharedPrefs.clear(this);
        SharedPrefs.put(this, "first_open", firstOpen);

        ApiConfig.userId = null;
        ApiConfig.token = null;
        // Sets the push alias to an empty string, with no result callback.
        JPushInterface.setAlias(getApplicationContext(),"",null);
        loggedIn = false;
    }

    /**
     * 判断当前用户是否已经登录
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }
}
