/*
 * Loads income and expense records as a list of PayDetailBean from a URL supplied on each call.
 */
package com.vallelor.discharge.common.network.service;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.PayDetailBean;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 收支明细
 */
public interface ExpenseService {

    @GET
    Observable<ResultBean<ArrayList<PayDetailBean>>> call(@Url String url);
}
