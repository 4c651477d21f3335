/*
 * Retrofit POST to a per-call @Url; the caller's RequestBody is sent unchanged, so it must already
 * carry its own content type and parts.
 */
package com.vallelor.discharge.common.network.api;

import com.vallelor.discharge.base.ResultBean;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 绑定/解绑第三方账号（multipart，带头像）
 */
public interface BindAccountApi {

    @POST
    Observable<ResultBean<Object>> call(@Url String url, @Body RequestBody body);
}
