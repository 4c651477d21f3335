/*
 * Holds a ride order id and user id for asking the highest payable amount; no token is carried.
 */
package com.vallelor.discharge.common.network.request;

/**
 * 查询订单最高支付额
 */
public class MaxPayRequest {

    private String rideorderId;
    private String userId;

    public MaxPayRequest(String rideorderId, String userId) {
        this.rideorderId = rideorderId;
        this.userId = userId;
    }
}
