/*
 * Holds user id, token and page index, fixed at construction and with no getters, so only
 * reflection, such as JSON serialization, reads them.
 */
package com.vallelor.discharge.common.network.request;

/**
 * 活动消息列表请求
 */
public class ActivityMessageRequest {

    private String userId;
    private String token;
    private int pageIndex;

    public ActivityMessageRequest(String userId, String token, int pageIndex) {
        this.userId = userId;
        this.token = token;
        this.pageIndex = pageIndex;
    }
}
