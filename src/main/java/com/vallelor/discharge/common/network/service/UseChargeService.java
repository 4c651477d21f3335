/*
 * Borrows a power bank by GET on the given URL and returns the created order as UseChargeOrder.
 */
package com.vallelor.discharge.common.network.service;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.UseChargeOrder;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 借用充电宝
 */
public interface UseChargeService {

    @GET
    Observable<ResultBean<UseChargeOrder>> call(@Url String url);
}
