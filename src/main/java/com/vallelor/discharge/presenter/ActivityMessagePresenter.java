/*
 * Presenter that fetches the activity message list through NetworkClient and hands each outcome to
 * an ActionMessageCallback view. Every callback checks view for null, so responses arriving after
 * release() are dropped. Status errors go to the view's onServerError and are logged. A
 * NetworkClient server error sends the user to login instead of informing the view.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.model.ActionMessageBean;
import com.vallelor.discharge.common.network.request.ActivityMessageRequest;
import com.vallelor.discharge.common.network.service.ActivityService;
import com.vallelor.discharge.common.utils.ActivityUtils;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.api.callback.ActionMessageCallback;

import okhttp3.RequestBody;
import rx.Observable;

public class ActivityMessagePresenter extends AbstractInitializer {
    private ActionMessageCallback view;
    private Context context;

    public ActivityMessagePresenter(ActionMessageCallback view,Context context) {
        this.view=view;
        this.context=context;
    }

    @Override
    public void init() {

    }

    /**
     * Clears both references so later callbacks do nothing; call it when the view is torn down.
     */
    public void release() {
        view=null;
        context=null;
    }

    public void requestActivityList(ActivityMessageRequest request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.ACTIVE_LIST, request, new NetworkClient.ResponseCallback<ActionMessageBean>() {

            @Override
            public void onSuccess(ActionMessageBean data) {
                if(view!=null){
                    view.onActionMessage(data);
                }
            }

            @Override
            public void onNetworkError(Throwable e, String msg) {
                if(view!=null){
                    view.onNetworkError(e,msg);
                }
            }

            @Override
            public void onStatusError(int code, String msg) {
                if(view!=null){
                    view.onServerError(code,msg);
                }
                LogUtils.log(this.getClass().getSimpleName(), "====errorCode==" + code + "==msg===========" + msg);
            }

            @Override
            public void onServerError(int code, String msg) {
                if(view!=null){
                    // context is cast to Activity here, so it must be an Activity or this throws
                    // ClassCastException.
                    ActivityUtils.toLogin((Activity) context, true);
                }
            }

            @Override
            public Observable<ResultBean<ActionMessageBean>> buildCall(String userId, RequestBody body) {
                // Only the first argument NetworkClient supplies reaches the service; the request
                // body is not used.
                return ServiceFactory.create(ActivityService.class).getActivityList(userId);
            }
        });
    }
}
