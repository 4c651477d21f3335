/*
 * Wraps the mobile number alone for a phone login request.
 */
package com.vallelor.discharge.common.network.request;

/**
 * 手机号登录
 */
public class LoginRequest {

    private String mobile;

    public LoginRequest(String mobile) {
        this.mobile = mobile;
    }
}
