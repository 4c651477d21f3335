/*
 * Holds one string with plain accessors; it stays null when the reply carries no code.
 */
package com.vallelor.discharge.common.network.model;

/**
 * 短信验证码：code 为验证码两次 md5 后的值
 */
public class CodeBean {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
