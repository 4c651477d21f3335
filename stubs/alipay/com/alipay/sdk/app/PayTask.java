// Stand-in for the Alipay SDK's PayTask (payment through the Alipay app, which cannot run here).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * payV2 answers cancelled (resultStatus 6001): nothing is paid unless a test's own call set the next
 * result.
 */
public class PayTask {

    private static Map<String, String> nextResult;
    private static String lastOrderInfo;

    /**
     * The activity and showLoading are ignored and nothing is shown, unlike the Alipay SDK, which
     * opens its payment screen from this activity.
     */
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            lastOrderInfo = orderInfo;
            Map<String, String> result = nextResult != null ? nextResult : result("6001", "", "cancelled");
            nextResult = null;
            return result;
        }
    }

    /** Test hook: the next payV2 call answers this (e.g. "9000", "", "paid"). */
    public static synchronized void setNextResult(String resultStatus, String result, String memo) {
        nextResult = result(resultStatus, result, memo);
    }

    /** Test hook: the order string the last payV2 call was given. */
    public static synchronized String getLastOrderInfo() {
        return lastOrderInfo;
    }

    static Map<String, String> result(String resultStatus, String result, String memo) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("resultStatus", resultStatus);
        map.put("result", result);
        map.put("memo", memo);
        return map;
    }
}
