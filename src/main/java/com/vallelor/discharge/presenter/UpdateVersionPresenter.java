/*
 * Presenter that asks the server for version update data and passes the UpdateVersionBean or the
 * error to an UpdateVersionCallback view. Callbacks check view for null, but no method here clears
 * it, so responses reach the view for as long as the presenter holds it. Status errors are
 * reported and logged, and a NetworkClient server error opens login.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.model.UpdateVersionBean;
import com.vallelor.discharge.common.network.request.UpdateVersionRequest;
import com.vallelor.discharge.common.network.service.UpdateVersionService;
import com.vallelor.discharge.common.utils.ActivityUtils;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.api.callback.UpdateVersionCallback;

import okhttp3.RequestBody;
import rx.Observable;

public class UpdateVersionPresenter extends AbstractInitializer {
    private UpdateVersionCallback view;
    private Context context;

    public UpdateVersionPresenter(UpdateVersionCallback view,Context context) {
        this.view=view;
        this.context=context;
    }

    @Override
    public void init() {

    }

    /**
     * One call sends one request; the result arrives on onUpdateVersion.
     */
    public void checkUpdateVersion(UpdateVersionRequest request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.GET_UPDATE_VERSION, request, new NetworkClient.ResponseCallback<UpdateVersionBean>() {

            @Override
            public void onSuccess(UpdateVersionBean data) {
                if(view!=null){
                    view.onUpdateVersion(data);
                }
            }

            @Override
            public void onNetworkError(Throwable e, String msg) {
                if(view!=null){
                    view.onUpdateVersionNetworkError(e,msg);
                }
            }

            @Override
            public void onStatusError(int code, String msg) {
                if(view!=null){
                    view.onUpdateVersionServerError(code,msg);
                }
                // Logged after the view is told.
                LogUtils.log(this.getClass().getSimpleName(), "====errorCode==" + code + "==msg===========" + msg);
            }

            @Override
            public void onServerError(int code, String msg) {
                if(view!=null){
                    // context must be an Activity for this cast to succeed.
                    ActivityUtils.toLogin((Activity) context, true);
                }
            }

            @Override
            public Observable<ResultBean<UpdateVersionBean>> buildCall(String url, RequestBody body) {
                // The body is ignored. Only url is passed to the service.
                return ServiceFactory.create(UpdateVersionService.class).getUpdateVersion(url);
            }
        });
    }
}
