// Stand-in for the Alipay SDK's AuthTask (sign-in through the Alipay app, which cannot run here).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

/**
 * authV2 answers cancelled (resultStatus 6001) unless a test's own call set the next result.
 */
public class AuthTask {

    private static Map<String, String> nextResult;
    private static String lastAuthInfo;

    /**
     * The activity and showLoading are ignored here, unlike the Alipay SDK, which opens its
     * sign-in from this activity.
     */
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        synchronized (AuthTask.class) {
            lastAuthInfo = authInfo;
            Map<String, String> result = nextResult != null ? nextResult : PayTask.result("6001", "", "cancelled");
            nextResult = null;
            return result;
        }
    }

    /** Test hook: the next authV2 call answers this (e.g. "9000", "result_code=200&auth_code=X", ""). */
    public static synchronized void setNextResult(String resultStatus, String result, String memo) {
        nextResult = PayTask.result(resultStatus, result, memo);
    }

    /** Test hook: the auth string the last authV2 call was given. */
    public static synchronized String getLastAuthInfo() {
        return lastAuthInfo;
    }
}
