/*
 * Retrofit GET taking its full address through @Url on each call; emits the reply parsed as
 * ResultBean<UnBindInfoBean>.
 */
package com.vallelor.discharge.common.network.api;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.UnBindInfoBean;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 已绑定的第三方账号信息
 */
public interface UnBindInfoApi {

    @GET
    Observable<ResultBean<UnBindInfoBean>> call(@Url String url);
}
