/*
 * Retrofit GET taking its full address per call through @Url; the Observable emits the reply
 * parsed as ResultBean<DepositTemplateBean>.
 */
package com.vallelor.discharge.common.network.api;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.DepositTemplateBean;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 押金标准
 */
public interface DepositTemplateApi {

    @GET
    Observable<ResultBean<DepositTemplateBean>> call(@Url String url);
}
