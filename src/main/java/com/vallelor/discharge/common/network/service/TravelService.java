/*
 * Loads the trip list as an ArrayList of OrderHistoryItemBean by GET on the URL passed to each
 * call.
 */
package com.vallelor.discharge.common.network.service;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.OrderHistoryItemBean;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 行程列表
 */
public interface TravelService {

    @GET
    Observable<ResultBean<ArrayList<OrderHistoryItemBean>>> call(@Url String url);
}
