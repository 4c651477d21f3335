/*
 * Holds three strings that describe one account, each null until set; the avatar is kept as the
 * string received, and nothing here loads or checks it.
 */
package com.vallelor.discharge.common.network.model;

/**
 * 支付宝用户信息
 */
public class AlipayUserinfoBean {

    private String openId;
    private String nickName;
    private String avatar;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
