/*
 * Carries a recharge result query: the order number and amount identify the recharge, while userId
 * and token identify the caller.
 */
package com.vallelor.discharge.common.network.request;

/**
 * 查询充值结果：type 1 为押金
 */
public class QueryRechargeResultRequest {

    private int type;
    private String userId;
    private String token;
    private String orderNo;
    private double amount;

    /**
     * Unlike the order-placing requests, amount here is a double, not a String.
     */
    public QueryRechargeResultRequest(int type, String userId, String token, String orderNo, double amount) {
        this.type = type;
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.amount = amount;
    }
}
