/*
 * Presenter that loads the current user's info through NetworkClient and delivers it to a
 * LoginResultCallback view as a LoginResultBean. Callbacks check view for null, so release() drops
 * late responses. Status errors reach the view and are logged. A NetworkClient server error opens
 * login with context cast to an Activity.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.network.request.UserInfoRequest;
import com.vallelor.discharge.common.network.service.UserInfoService;
import com.vallelor.discharge.common.utils.ActivityUtils;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.api.callback.LoginResultCallback;

import okhttp3.RequestBody;
import rx.Observable;

public class UserInfoPresenter extends AbstractInitializer {
    private LoginResultCallback view;
    private Context context;

    public UserInfoPresenter(LoginResultCallback view,Context context) {
        this.view=view;
        this.context=context;
    }

    @Override
    public void init() {

    }

    /**
     * Clears both references so later callbacks do nothing.
     */
    public void release() {
       view=null;
       context=null;
    }

    public void requestUserInfo(UserInfoRequest request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.USER_INFO, request, new NetworkClient.ResponseCallback<LoginResultBean>() {

            @Override
            public void onSuccess(LoginResultBean data) {
                if(view!=null){
                    // The user-info result arrives on the view's onLoginResult, typed as
                    // LoginResultBean.
                    view.onLoginResult(data);
                }
            }

            @Override
            public void onNetworkError(Throwable e, String msg) {
                if(view!=null){
                    view.onUserInfoNetworkError(e,msg);
                }
            }

            @Override
            public void onStatusError(int code, String msg) {
                if(view!=null){
                    view.onUserInfoServerError(code,msg);
                }
                // Logged after the view is told, even when the view has been released.
                LogUtils.log(this.getClass().getSimpleName(), "====errorCode==" + code + "==msg===========" + msg);
            }

            @Override
            public void onServerError(int code, String msg) {
                if(view!=null){
                    // context must be an Activity, or the cast throws ClassCastException.
                    ActivityUtils.toLogin((Activity) context, true);
                }
            }

            @Override
            public Observable<ResultBean<LoginResultBean>> buildCall(String userId, RequestBody body) {
                // Only the first argument reaches UserInfoService; the body is unused.
                return ServiceFactory.create(UserInfoService.class).getUserInfo(userId);
            }
        });
    }
}
