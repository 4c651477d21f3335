/*
 * Carries the caller's id and token plus current address and city name for a deposit standard
 * query; fields are fixed at construction.
 */
package com.vallelor.discharge.common.network.request;

/**
 * 押金标准请求，附当前位置
 */
public class DepositTemplateRequest {

    private String userId;
    private String token;
    private String address;
    private String cityName;

    public DepositTemplateRequest(String userId, String token, String address, String cityName) {
        this.userId = userId;
        this.token = token;
        this.address = address;
        this.cityName = cityName;
    }
}
