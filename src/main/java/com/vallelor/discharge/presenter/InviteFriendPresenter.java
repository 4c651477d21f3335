/*
 * Requests invite-friend data from the INVITE_FRIEND endpoint and hands the InviteFriendBean, or
 * the failure, to an InviteFriendCallback view. The view and a Context are held until detach
 * clears them. Every callback checks view for null, so replies after detach are dropped. A server
 * error takes the ActivityUtils.toLogin path.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.api.callback.InviteFriendCallback;
import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.api.InviteFriendApi;
import com.vallelor.discharge.common.network.model.InviteFriendBean;
import com.vallelor.discharge.common.network.request.UserInfoRequest;
import com.vallelor.discharge.common.utils.ActivityUtils;

import okhttp3.RequestBody;
import rx.Observable;

public class InviteFriendPresenter extends AbstractInitializer {

    private Context context;
    private InviteFriendCallback view;
    /**
     * The argument order is context then callback.
     */
    public InviteFriendPresenter(Context context,InviteFriendCallback inviteFriendCallback){
        this.context = context;
        this.view = inviteFriendCallback;
    }
    @Override
    public void init() {

    }

    /**
     * Clears both fields. Because they are always cleared together, a non-null view in the
     * callbacks means context is still set.
     */
    public void detach() {
        context=null;
        view=null;
    }

    public void inviteFriend(UserInfoRequest request) {
        // The request type is UserInfoRequest. buildCall passes only the url to InviteFriendApi.
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.INVITE_FRIEND, request, new NetworkClient.ResponseCallback<InviteFriendBean>() {
            @Override
            public Observable<ResultBean<InviteFriendBean>> buildCall(String url, RequestBody requestBody) {
                return ServiceFactory.create(InviteFriendApi.class).call(url);
            }

            @Override
            public void onSuccess(InviteFriendBean inviteFriendBean) {
                if (view != null) {
                    view.onInviteFriend(inviteFriendBean);
                }
            }

            @Override
            public void onNetworkError(Throwable throwable, String errorMsg) {
                if (view != null) {
                    // Network errors reach the view's general onNetworkError, not a method
                    // specific to invites.
                    view.onNetworkError(throwable, errorMsg);
                }
            }

            @Override
            public void onStatusError(int errorCode, String msg) {
                if (view != null) {
                    // Status errors go to the view's onServerError. The onServerError callback
                    // below opens the logon-failure path instead.
                    view.onServerError(errorCode,msg);
                }
            }

            @Override
            public void onServerError(int errorCode, String msg) {
                if (view != null) {
                    // The cast requires the constructor's context to be an Activity.
                    ActivityUtils.toLogin((Activity) context, true);
                }
            }
        });
    }
}
