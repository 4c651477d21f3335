/*
 * Loads red packet records as a ListBean of RedPacketBean by GET on a URL given per call.
 */
package com.vallelor.discharge.common.network.service;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.ListBean;
import com.vallelor.discharge.common.network.model.RedPacketBean;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 红包明细
 */
public interface RedPacketService {

    @GET
    Observable<ResultBean<ListBean<RedPacketBean>>> call(@Url String url);
}
