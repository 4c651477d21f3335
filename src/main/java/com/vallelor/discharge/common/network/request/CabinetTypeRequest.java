/*
 * Holds user id, token and a numeric type id, all fixed at construction and exposed by no getter.
 */
package com.vallelor.discharge.common.network.request;

/**
 * 故障类别请求
 */
public class CabinetTypeRequest {

    private String userId;
    private String token;
    private int typeId;

    public CabinetTypeRequest(String userId, String token, int typeId) {
        this.userId = userId;
        this.token = token;
        this.typeId = typeId;
    }
}
