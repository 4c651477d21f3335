/*
 * Receives JPush broadcasts and branches on the intent action. Every broadcast first has its
 * extras turned into text by formatExtras and logged with the action. Most branches only log one
 * extra. A notification-open starts SplashActivity, but only when AppStateUtil reports that the
 * app is not running. formatExtras reads each extra with the getter that matches its known type,
 * and expands the JSON extra into one line per JSON key.
 */
package com.vallelor.discharge.view.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.vallelor.discharge.common.utils.AppStateUtil;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.view.activity.SplashActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception thrown while handling a broadcast is caught and logged here, so it never
        // leaves onReceive.
        try {
            Bundle bundle = intent.getExtras();
            // formatExtras returns an empty string for a null bundle, so this log line still works
            // when a broadcast carries no extras.
            LogUtils.i(getClass().getSimpleName(), "JPush[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                LogUtils.i(getClass().getSimpleName(), "JPush[MyReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                LogUtils.i(getClass().getSimpleName(), "JPush[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                LogUtils.i(getClass().getSimpleName(), "JPush[MyReceiver] 接收到推送下来的通知");
                // The notification id is stored as an int, so it is read with getInt, as
                // formatExtras also does.
                int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                LogUtils.i(getClass().getSimpleName(), "JPush[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                LogUtils.i(getClass().getSimpleName(), "JPush[MyReceiver] 用户点击打开了通知");

                // While the app is running, tapping the notification starts nothing from here.
                if (!AppStateUtil.isAppRunning()) {
                    //打开自定义的Activity
                    Intent i = new Intent(context, SplashActivity.class);
                    // NEW_TASK is needed because a receiver's context is not an Activity.
                    // CLEAR_TOP drops any activities above an existing SplashActivity in that
                    // task.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                LogUtils.i(getClass().getSimpleName(), "JPush[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // The connection flag is a boolean extra on the intent, and it reads as false when
                // absent.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                LogUtils.d(getClass().getSimpleName(),"JPush[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                // Actions not matched above are only logged.
                LogUtils.i(getClass().getSimpleName(), "JPush[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            LogUtils.e(getClass().getSimpleName(), "JPush[MyReceiver] onReceive error: " + e);
        }
    }

    // 打印所有的 intent extra 数据
    private String formatExtras(Bundle bundle) {
        // Each extra becomes a line starting with "\n", so a non-empty result begins with a
        // newline.
        StringBuilder sb = new StringBuilder();
        // A broadcast without extras has nothing to format.
        if (bundle == null) {
            return sb.toString();
        }
        for (String key : bundle.keySet()) {
            // Known int and boolean extras use typed getters because getString would not return
            // their values.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // A missing or empty JSON extra logs a warning and adds no line for that key.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    LogUtils.w(getClass().getSimpleName(), "JPushThis message has no Extra data");
                    continue;
                }

                try {
                    // For example, {"a":"1","b":2} appends "[a - 1]" and "[b - 2]" lines under
                    // this key, because optString renders non-string values as text.
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON fails in the constructor, so this key adds no lines, and the
                    // remaining keys are still formatted.
                    LogUtils.e(getClass().getSimpleName(), "JPushGet message extra JSON error!");
                }

            } else {
                // Any other key is read as a string, so a non-string value prints as null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
