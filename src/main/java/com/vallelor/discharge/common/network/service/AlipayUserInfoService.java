/*
 * Fetches the Alipay user's profile as AlipayUserinfoBean; each call takes the whole request URL
 * and the request runs when the Observable is subscribed.
 */
package com.vallelor.discharge.common.network.service;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.AlipayUserinfoBean;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 支付宝用户信息
 */
public interface AlipayUserInfoService {

    @GET
    Observable<ResultBean<AlipayUserinfoBean>> getAlipayUserInfo(@Url String url);
}
