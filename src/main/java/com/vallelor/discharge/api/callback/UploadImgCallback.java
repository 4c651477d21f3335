package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.UploadImgResult;

/**
 * 上传文件结果
 */
public interface UploadImgCallback {

    /**
     * The upload result bean arrives together with the position the upload was made for.
     */
    void onUploadImg(UploadImgResult result,int position);

    void onServerError(int err_code, String msg);

    void onNetworkError(Throwable t, String msg);
}
