/*
 * Holds three strings with plain accessors, a flag, a note and a download address, each null when
 * absent.
 */
package com.vallelor.discharge.common.network.model;

/**
 * 版本检查结果；isUpdate 为 "1" 时有新版本
 */
public class UpdateVersionBean {

    /**
     * Compare with equals, not ==, and put the literal first, as in "1".equals(getIsUpdate()),
     * which gives false instead of throwing when the value is null.
     */
    private String isUpdate;
    private String remark;
    private String downloadUrl;

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
