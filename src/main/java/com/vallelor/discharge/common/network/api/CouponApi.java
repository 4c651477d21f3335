/*
 * Retrofit GET to a per-call @Url whose payload is read as a JSON array, giving a ResultBean of a
 * List of CouponDetailBean.
 */
package com.vallelor.discharge.common.network.api;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.CouponDetailBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 优惠券列表
 */
public interface CouponApi {

    @GET
    Observable<ResultBean<List<CouponDetailBean>>> call(@Url String url);
}
