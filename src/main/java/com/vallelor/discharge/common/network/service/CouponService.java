/*
 * Both methods issue a GET to a caller-built URL and return ResultBean<Object>, so callers look
 * only at the result wrapper, not a typed payload.
 */
package com.vallelor.discharge.common.network.service;

import com.vallelor.discharge.base.ResultBean;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 不关心返回数据的接口（兑换优惠码、退押金、提交反馈、修改资料）
 */
public interface CouponService {

    @GET
    Observable<ResultBean<Object>> call(@Url String url);

    @GET
    Observable<ResultBean<Object>> updateUserInfo(@Url String url);
}
