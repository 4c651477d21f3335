/*
 * Places a WeChat balance top-up order by GET on the given URL; the reply's payment fields come
 * back as WXMap.
 */
package com.vallelor.discharge.common.network.service;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.WXMap;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 余额充值：微信下单
 */
public interface WechatPayService {

    @GET
    Observable<ResultBean<WXMap>> getWechatPayBalance(@Url String url);
}
