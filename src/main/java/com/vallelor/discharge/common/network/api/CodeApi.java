/*
 * Retrofit GET whose address comes whole from @Url, so the caller must encode any parameters;
 * emits ResultBean<CodeBean>.
 */
package com.vallelor.discharge.common.network.api;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.CodeBean;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 短信验证码
 */
public interface CodeApi {

    @GET
    Observable<ResultBean<CodeBean>> call(@Url String url);
}
