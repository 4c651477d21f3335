/*
 * Confirms an order's end by GET on the given URL; the payload is left untyped as Object.
 */
package com.vallelor.discharge.common.network.service;

import com.vallelor.discharge.base.ResultBean;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 确认订单结束
 */
public interface OrderFinishService {

    @GET
    Observable<ResultBean<Object>> call(@Url String url);
}
