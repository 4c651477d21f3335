/*
 * Holds the mobile number and an int type for requesting an SMS code.
 */
package com.vallelor.discharge.common.network.request;

/**
 * 获取短信验证码
 */
public class GetCodeRequest {

    private String mobile;
    private int type;

    public GetCodeRequest(String mobile, int type) {
        this.mobile = mobile;
        this.type = type;
    }
}
