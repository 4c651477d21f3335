/*
 * Retrofit GET to a caller-built @Url; it returns the same ResultBean<LoginResultBean> shape as
 * LoginApi, so both replies parse alike.
 */
package com.vallelor.discharge.common.network.api;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.LoginResultBean;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 第三方登录（QQ/微信/支付宝）
 */
public interface ThirdPartyLoginApi {

    @GET
    Observable<ResultBean<LoginResultBean>> call(@Url String url);
}
