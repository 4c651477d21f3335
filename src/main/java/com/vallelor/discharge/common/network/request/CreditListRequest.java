/*
 * Holds user id, token and page index, fixed at construction; only the index has a getter, so
 * callers can read the requested page back.
 */
package com.vallelor.discharge.common.network.request;

/**
 * 分页请求（行程、红包）
 */
public class CreditListRequest {

    private String userId;
    private String token;
    private int index;

    public CreditListRequest(String userId, String token, int index) {
        this.userId = userId;
        this.token = token;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
