/*
 * Fetches the current unfinished order as UnfinishOrderBean by GET on a caller-built URL.
 */
package com.vallelor.discharge.common.network.service;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.UnfinishOrderBean;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 未完成订单
 */
public interface UnfinishOrderService {

    @GET
    Observable<ResultBean<UnfinishOrderBean>> getUnfinishOrderDetails(@Url String url);
}
