/*
 * Carries the ride order id with the caller's token and id to confirm that order's end; token
 * comes before userId in the constructor.
 */
package com.vallelor.discharge.common.network.request;

/**
 * 确认订单结束
 */
public class OrderFinishStatusRequest {

    private String rideOrderId;
    private String token;
    private String userId;

    public OrderFinishStatusRequest(String rideOrderId, String token, String userId) {
        this.rideOrderId = rideOrderId;
        this.token = token;
        this.userId = userId;
    }
}
