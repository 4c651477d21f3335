/*
 * Holds the caller's id and token and an int type naming which bound third-party account to query.
 */
package com.vallelor.discharge.common.network.request;

/**
 * 查询已绑定的第三方账号信息
 */
public class GetUnBindInfoRequest {

    private String userId;
    private String token;
    private int type;

    public GetUnBindInfoRequest(String userId, String token, int type) {
        this.userId = userId;
        this.token = token;
        this.type = type;
    }
}
