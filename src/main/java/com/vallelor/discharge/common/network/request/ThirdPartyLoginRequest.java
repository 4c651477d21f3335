/*
 * Carries the third-party openId, nickname and avatar URL together with a mobile number and a code
 * for logging in with that account.
 */
package com.vallelor.discharge.common.network.request;

/**
 * 第三方登录（QQ/微信/支付宝）
 */
public class ThirdPartyLoginRequest {

    private String openId;
    private String nickname;
    private String avatarUrl;
    private String mobile;
    private String code;

    public ThirdPartyLoginRequest(String openId, String nickname, String avatarUrl, String mobile, String code) {
        this.openId = openId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.mobile = mobile;
        this.code = code;
    }
}
