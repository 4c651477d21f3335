/*
 * Names one ride order by id together with the caller's id and token for a trip detail query.
 */
package com.vallelor.discharge.common.network.request;

/**
 * 行程详情请求
 */
public class OrderDetailRequest {

    private String rideOrderId;
    private String userId;
    private String token;

    public OrderDetailRequest(String rideOrderId, String userId, String token) {
        this.rideOrderId = rideOrderId;
        this.userId = userId;
        this.token = token;
    }
}
