/*
 * Requests an Alipay balance top-up order by GET on a caller-built URL, returning the order data
 * as AliPayBean inside ResultBean.
 */
package com.vallelor.discharge.common.network.service;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.AliPayBean;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 余额充值：支付宝下单
 */
public interface AliPayService {

    @GET
    Observable<ResultBean<AliPayBean>> getAliPayBalance(@Url String url);
}
