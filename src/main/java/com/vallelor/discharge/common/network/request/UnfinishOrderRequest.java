/*
 * Holds the caller's id and token for asking whether an unfinished order exists.
 */
package com.vallelor.discharge.common.network.request;

/**
 * 查询未完成订单
 */
public class UnfinishOrderRequest {

    private String userId;
    private String token;

    public UnfinishOrderRequest(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }
}
