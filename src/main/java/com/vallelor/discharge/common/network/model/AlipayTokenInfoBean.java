/*
 * Holds three string settings with plain accessors; the pId accessors are spelled getpId and
 * setpId, keeping the field's lowercase first letter, and every value is null until set.
 */
package com.vallelor.discharge.common.network.model;

/**
 * 支付宝授权所需的配置
 */
public class AlipayTokenInfoBean {

    private String pId;
    private String appId;
    private String privateKey;

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }
}
