/*
 * Presenter that sends profile edits and avatar uploads through NetworkClient to an
 * UpdateAvatarCallback view. updateUserInfo uses getRequest with an untyped result. uploadAvatar
 * uses uploadFile, and the request body it builds is passed on to the upload service. Unlike the
 * sibling presenters, these callbacks call view with no null check, and release() clears nothing,
 * so the view must be non-null and is reached whenever a response arrives.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.model.UpdateAvatarBean;
import com.vallelor.discharge.common.network.request.EditUserInfoRequest;
import com.vallelor.discharge.common.network.request.UserInfoRequest;
import com.vallelor.discharge.common.network.service.CouponService;
import com.vallelor.discharge.common.network.service.UpdateAvatarService;
import com.vallelor.discharge.common.utils.ActivityUtils;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.api.callback.UpdateAvatarCallback;

import java.io.File;

import okhttp3.RequestBody;
import rx.Observable;

public class EditUserInfoPresenter extends AbstractInitializer {
    private UpdateAvatarCallback view;
    private Context context;

    public EditUserInfoPresenter(UpdateAvatarCallback view,Context context) {
        this.view=view;
        this.context=context;
    }

    @Override
    public void init() {

    }

    /**
     * Empty: view and context stay set, so responses still reach the view after this call.
     */
    public void release() {

    }

    public void updateUserInfo(EditUserInfoRequest request) {
        // The result type is Object, so whatever the server returns is passed to onUserInfoUpdated
        // unchanged.
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.UPDATE_USER_INFO, request, new NetworkClient.ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // view must be non-null; a null view given to the constructor would throw here.
                view.onUserInfoUpdated(data);
            }

            @Override
            public void onNetworkError(Throwable e, String msg) {
                view.onUpdateUserInfoNetworkError(e,msg);
            }

            @Override
            public void onStatusError(int code, String msg) {
                // Logs first and then tells the view, the reverse of the order in uploadAvatar.
                LogUtils.log(this.getClass().getSimpleName(), "====errorCode==" + code + "==msg===========" + msg);
                view.onUpdateUserInfoServerError(code,msg);
            }

            @Override
            public void onServerError(int code, String msg) {
                // context must be an Activity for this cast to succeed.
                ActivityUtils.toLogin((Activity) context, true);
            }

            @Override
            public Observable<ResultBean<Object>> buildCall(String userId, RequestBody body) {
                // The update goes through CouponService. Only the first argument reaches it; the
                // body is unused.
                return ServiceFactory.create(CouponService.class).updateUserInfo(userId);
            }
        });
    }

    public void uploadAvatar(UserInfoRequest request, File file) {
        // The file is sent under the part name "avatar" together with the request fields.
        // NetworkClient builds the upload body and hands it to buildCall.
        NetworkClient.uploadFile(ApiConfig.ApiEndpoint.UPDATE_USER_LOGO, request, "avatar", file, new NetworkClient.ResponseCallback<UpdateAvatarBean>() {

            @Override
            public void onSuccess(UpdateAvatarBean data) {
                view.onUpdateAvatar(data);
            }

            @Override
            public void onNetworkError(Throwable e, String msg) {
               view.onUpdateAvatarNetworkError(e,msg);
            }

            @Override
            public void onStatusError(int code, String msg) {
                // The view is told before the error is logged.
                view.onUpdateAvatarServerError(code,msg);
                LogUtils.log(this.getClass().getSimpleName(), "====errorCode==" + code + "==msg===========" + msg);
            }

            @Override
            public void onServerError(int code, String msg) {
                ActivityUtils.toLogin((Activity) context, true);
            }

            @Override
            public Observable<ResultBean<UpdateAvatarBean>> buildCall(String userId, RequestBody uploadBody) {
                // Unlike the other calls in this presenter, the built body is forwarded here, and
                // it carries the file.
                return ServiceFactory.create(UpdateAvatarService.class).uploadAvatar(userId, uploadBody);
            }
        });
    }

}
