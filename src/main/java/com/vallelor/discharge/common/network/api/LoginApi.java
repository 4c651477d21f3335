/*
 * Retrofit GET whose whole address, parameters included, is passed through @Url; emits the reply
 * parsed as ResultBean<LoginResultBean>.
 */
package com.vallelor.discharge.common.network.api;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.LoginResultBean;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 手机号登录
 */
public interface LoginApi {

    @GET
    Observable<ResultBean<LoginResultBean>> call(@Url String url);
}
