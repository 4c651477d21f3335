/*
 * Holds a list of boxed Long ids, null rather than empty when the key is absent.
 */
package com.vallelor.discharge.common.network.model;

import java.util.List;

/**
 * 反馈图片上传结果：图片 id 列表
 */
public class UploadImgResult {

    private List<Long> picIds;

    public List<Long> getPicIds() {
        return picIds;
    }

    public void setPicIds(List<Long> picIds) {
        this.picIds = picIds;
    }
}
