/*
 * Holds six values fixed at construction, with no getters; operation and type are stored as given,
 * so an int outside the codes above is not rejected here.
 */
package com.vallelor.discharge.common.network.request;

/**
 * 绑定/解绑第三方账号：operation 1 绑定 2 解绑；type 1 QQ 2 微信 3 支付宝
 */
public class BindUnBindRequest {

    private String userId;
    private String token;
    private int operation;
    private int type;
    private String thirdNickname;
    private String thirdOpenId;

    public BindUnBindRequest(String userId, String token, int operation, int type, String thirdNickname, String thirdOpenId) {
        this.userId = userId;
        this.token = token;
        this.operation = operation;
        this.type = type;
        this.thirdNickname = thirdNickname;
        this.thirdOpenId = thirdOpenId;
    }
}
