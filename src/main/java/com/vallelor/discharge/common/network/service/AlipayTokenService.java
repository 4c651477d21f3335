/*
 * Fetches the Alipay authorization settings as AlipayTokenInfoBean by GET on a URL the caller
 * builds, wrapped as an Observable.
 */
package com.vallelor.discharge.common.network.service;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.AlipayTokenInfoBean;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 支付宝授权配置
 */
public interface AlipayTokenService {

    @GET
    Observable<ResultBean<AlipayTokenInfoBean>> getAlipayToken(@Url String url);
}
