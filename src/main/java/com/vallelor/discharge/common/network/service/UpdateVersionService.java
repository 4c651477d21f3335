/*
 * Checks for a newer app version by GET on the given URL, parsing the reply into
 * UpdateVersionBean.
 */
package com.vallelor.discharge.common.network.service;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.UpdateVersionBean;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 版本检查
 */
public interface UpdateVersionService {

    @GET
    Observable<ResultBean<UpdateVersionBean>> getUpdateVersion(@Url String url);
}
