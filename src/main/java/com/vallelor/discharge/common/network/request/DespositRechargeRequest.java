/*
 * Holds the user id, token and deposit amount for placing a deposit order; the amount is passed as
 * a String and not parsed here.
 */
package com.vallelor.discharge.common.network.request;

/**
 * 押金充值下单
 */
public class DespositRechargeRequest {

    private String userId;
    private String amount;
    private String token;

    public DespositRechargeRequest(String userId, String amount, String token) {
        this.userId = userId;
        this.amount = amount;
        this.token = token;
    }
}
