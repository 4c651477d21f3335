/*
 * Holds two strings with plain accessors; the accessors follow the field's spelling nikeName, and
 * both values are null until set.
 */
package com.vallelor.discharge.common.network.model;

/**
 * 已绑定第三方账号的头像与昵称
 */
public class UnBindInfoBean {

    private String avatar;
    private String nikeName;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }
}
