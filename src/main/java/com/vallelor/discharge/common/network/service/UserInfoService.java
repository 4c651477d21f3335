/*
 * Loads the user's data by GET on a caller-built URL, parsing the reply into LoginResultBean.
 */
package com.vallelor.discharge.common.network.service;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.LoginResultBean;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 用户信息
 */
public interface UserInfoService {

    @GET
    Observable<ResultBean<LoginResultBean>> getUserInfo(@Url String url);
}
