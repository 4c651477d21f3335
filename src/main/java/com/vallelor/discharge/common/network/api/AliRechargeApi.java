/*
 * Retrofit GET whose whole address comes from @Url on each call; the Observable emits the reply
 * parsed as ResultBean<AliPayBean>.
 */
package com.vallelor.discharge.common.network.api;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.AliPayBean;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 押金充值：支付宝下单
 */
public interface AliRechargeApi {

    @GET
    Observable<ResultBean<AliPayBean>> call(@Url String url);
}
