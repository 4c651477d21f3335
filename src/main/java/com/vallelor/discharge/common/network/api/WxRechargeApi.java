/*
 * Retrofit GET to a per-call @Url with parameters already encoded; emits the reply parsed as
 * ResultBean<WXMap>.
 */
package com.vallelor.discharge.common.network.api;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.WXMap;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 押金充值：微信下单
 */
public interface WxRechargeApi {

    @GET
    Observable<ResultBean<WXMap>> call(@Url String url);
}
