/*
 * Retrofit GET to a caller-built @Url with parameters already inside; the Observable emits the
 * reply as ResultBean<InviteFriendBean>.
 */
package com.vallelor.discharge.common.network.api;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.InviteFriendBean;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 邀请好友分享内容
 */
public interface InviteFriendApi {

    @GET
    Observable<ResultBean<InviteFriendBean>> call(@Url String url);
}
