/*
 * Reads a raw map once, in the constructor, and keeps three strings, each left null when its
 * source key is missing; there are no setters, so an instance never changes after construction.
 */
package com.vallelor.discharge.common.network.model;

import java.util.Map;

/**
 * 支付宝授权结果：取 resultStatus，并从 result（"k=v&k=v"）中取 result_code 与 auth_code
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * @param rawResult      AuthTask.authV2 返回的 resultStatus / result / memo
     * @param removeBrackets 是否去掉值两端的引号或花括号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // Pairs without '=' are skipped and only the first '=' splits, so auth_code=a=b yields
        // a=b; keys other than the two below are ignored, and a repeated key keeps its last value.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    /**
     * Strips at most one leading and one trailing quote or brace, each side on its own: "xyz" in
     * quotes becomes xyz, {xyz becomes xyz, and a lone quote becomes the empty string.
     */
    private static String removeBrackets(String value) {
        if (value.startsWith("\"") || value.startsWith("{")) {
            value = value.substring(1);
        }
        if (value.endsWith("\"") || value.endsWith("}")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
