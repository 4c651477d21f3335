/*
 * Loads one trip's detail as OrderHistoryDetailBean by GET on the URL passed in, which Retrofit
 * resolves against the base URL if relative.
 */
package com.vallelor.discharge.common.network.service;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.OrderHistoryDetailBean;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 行程详情
 */
public interface OrderDetailService {

    @GET
    Observable<ResultBean<OrderHistoryDetailBean>> call(@Url String url);
}
