/*
 * Retrofit GET to a per-call @Url; the Observable emits ResultBean<MaxPayBean>, whose payload type
 * declares no fields.
 */
package com.vallelor.discharge.common.network.api;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.MaxPayBean;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 订单最高支付额
 */
public interface MaxPayApi {

    @GET
    Observable<ResultBean<MaxPayBean>> call(@Url String url);
}
