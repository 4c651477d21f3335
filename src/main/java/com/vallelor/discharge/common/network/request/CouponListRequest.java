/*
 * Fields are fixed at construction; page and type have getters, so a caller can read back which
 * page and type a reply belongs to.
 */
package com.vallelor.discharge.common.network.request;

/**
 * 优惠券分页请求：type 0 未使用 1 已使用 2 已过期
 */
public class CouponListRequest {

    private String userId;
    private String token;
    private int page;
    private int type;

    public CouponListRequest(String userId, String token, int page, int type) {
        this.userId = userId;
        this.token = token;
        this.page = page;
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public int getType() {
        return type;
    }
}
