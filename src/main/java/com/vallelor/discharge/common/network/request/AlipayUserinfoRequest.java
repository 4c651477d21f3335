/*
 * Holds one string set at construction; there is no getter, so only reflection reads it.
 */
package com.vallelor.discharge.common.network.request;

/**
 * 用授权码换取支付宝用户信息
 */
public class AlipayUserinfoRequest {

    private String authCode;

    public AlipayUserinfoRequest(String authCode) {
        this.authCode = authCode;
    }
}
