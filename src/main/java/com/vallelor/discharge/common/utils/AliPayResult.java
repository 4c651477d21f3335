/*
 * Keeps only resultStatus from the raw payment result map; other keys are dropped.
 */
package com.vallelor.discharge.common.utils;

import java.util.Map;

/**
 * Alipay's payV2 result map. resultStatus "9000" is paid, "6001" cancelled, "4000" failed.
 */
public class AliPayResult {

    private String resultStatus;

    public AliPayResult(Map<String, String> rawResult) {
        // A null map or a missing key leaves resultStatus null.
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
