/*
 * Holds the caller's id and token with a balance top-up amount kept as a String; token precedes
 * amount in the constructor.
 */
package com.vallelor.discharge.common.network.request;

/**
 * 余额充值下单
 */
public class RechargePayRequest {

    private String userId;
    private String token;
    private String amount;

    public RechargePayRequest(String userId, String token, String amount) {
        this.userId = userId;
        this.token = token;
        this.amount = amount;
    }
}
