/*
 * Uploads an avatar by POST: the caller supplies both the URL and the complete request body, and
 * the reply is parsed into UpdateAvatarBean.
 */
package com.vallelor.discharge.common.network.service;

import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.model.UpdateAvatarBean;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 上传头像（multipart）
 */
public interface UpdateAvatarService {

    @POST
    Observable<ResultBean<UpdateAvatarBean>> uploadAvatar(@Url String url, @Body RequestBody body);
}
