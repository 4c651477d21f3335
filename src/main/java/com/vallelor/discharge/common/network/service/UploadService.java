/*
 * Posts a feedback image with a caller-built URL and RequestBody; the reply, parsed into
 * UploadImgResult, comes back through an Observable.
 */
package com.vallelor.discharge.common.network.service;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.UploadImgResult;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 上传反馈图片（multipart）
 */
public interface UploadService {

    @POST
    Observable<ResultBean<UploadImgResult>> call(@Url String url, @Body RequestBody body);
}
