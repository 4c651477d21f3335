/*
 * Retrofit GET to a caller-built @Url that already holds any parameters; emits the reply parsed as
 * ResultBean<CabinetTypeBean>.
 */
package com.vallelor.discharge.common.network.api;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.CabinetTypeBean;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 故障类别
 */
public interface CabinetTypeApi {

    @GET
    Observable<ResultBean<CabinetTypeBean>> call(@Url String url);
}
