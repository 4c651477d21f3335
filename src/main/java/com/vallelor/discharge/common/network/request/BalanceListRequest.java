/*
 * Fields are fixed at construction; only index has a getter, and payType is stored as a String, so
 * an int value must be converted first.
 */
package com.vallelor.discharge.common.network.request;

/**
 * 收支明细分页请求
 */
public class BalanceListRequest {

    private String userId;
    private String token;
    private int index;
    private String payType;

    public BalanceListRequest(String userId, String token, int index, String payType) {
        this.userId = userId;
        this.token = token;
        this.index = index;
        this.payType = payType;
    }

    public int getIndex() {
        return index;
    }
}
