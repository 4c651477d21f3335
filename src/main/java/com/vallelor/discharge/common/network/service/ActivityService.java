/*
 * Declares the activity message list call; the full URL is given per call and Retrofit parses the
 * body into ResultBean<ActionMessageBean>.
 */
package com.vallelor.discharge.common.network.service;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.ActionMessageBean;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 活动消息列表
 */
public interface ActivityService {

    @GET
    Observable<ResultBean<ActionMessageBean>> getActivityList(@Url String url);
}
