/*
 * Two GET calls on caller-built URLs: call returns a recharge result as QueryRechargeResultBean,
 * and getRechargeSelectList returns the recharge options as RechargeSelectTypeBean.
 */
package com.vallelor.discharge.common.network.service;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.QueryRechargeResultBean;
import com.vallelor.discharge.common.network.model.RechargeSelectTypeBean;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 充值结果查询与充值模板
 */
public interface RechargeService {

    @GET
    Observable<ResultBean<QueryRechargeResultBean>> call(@Url String url);

    @GET
    Observable<ResultBean<RechargeSelectTypeBean>> getRechargeSelectList(@Url String url);
}
