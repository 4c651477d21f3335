/*
 * Holds just the caller's id and token, shared by queries that need nothing else.
 */
package com.vallelor.discharge.common.network.request;

/**
 * 只带用户 id 与 token 的请求
 */
public class UserInfoRequest {

    private String userId;
    private String token;

    public UserInfoRequest(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }
}
