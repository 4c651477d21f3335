/*
 * Holds the code to redeem along with the user's id and token; fields are fixed at construction,
 * and the code is not validated here.
 */
package com.vallelor.discharge.common.network.request;

/**
 * 兑换优惠码
 */
public class CouponCodeRequest {

    private String userId;
    private String token;
    private String couponCode;

    public CouponCodeRequest(String userId, String token, String couponCode) {
        this.userId = userId;
        this.token = token;
        this.couponCode = couponCode;
    }
}
