/*
 * Uploads a bind-account request with one file to the BIND_USER_ACCOUNT endpoint and sends the
 * outcome of the call to an ObjectCallback view. The presenter holds the view and a Context until
 * detach clears both. Each callback checks view for null before using it, so a reply that arrives
 * after detach is dropped. Server errors never reach the view. They go to ActivityUtils.toLogin,
 * with the stored context cast to Activity.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.api.callback.ObjectCallback;
import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.api.BindAccountApi;
import com.vallelor.discharge.common.network.request.BindUnBindRequest;
import com.vallelor.discharge.common.utils.ActivityUtils;
import com.vallelor.discharge.common.utils.LogUtils;

import java.io.File;

import okhttp3.RequestBody;
import rx.Observable;

public class BindAccountPresenter extends AbstractInitializer {
    /**
     * Package-private, unlike context. The constructor sets it, and only detach clears it.
     */
    ObjectCallback view;
    private Context context;

    public BindAccountPresenter(ObjectCallback view,Context ctx){
        this.view=view;
        this.context=ctx;
    }
    @Override
    public void init() {

    }

    /**
     * Call this when the view goes away. view and context are cleared together, so a non-null view
     * inside the callbacks also means context was not cleared by this method, and the Activity
     * cast relies on that.
     */
    public void detach() {
        view=null;
        context=null;
    }

    public void bindAccount(BindUnBindRequest request, File file) {
        // The file is sent under the part name "avatar". buildCall passes both url and requestBody
        // to BindAccountApi. The GET-based presenters in this package pass only the url.
        NetworkClient.uploadFile(ApiConfig.ApiEndpoint.BIND_USER_ACCOUNT, request, "avatar",file,new NetworkClient.ResponseCallback<Object>() {
            @Override
            public Observable<ResultBean<Object>> buildCall(String url, RequestBody requestBody) {
                return ServiceFactory.create(BindAccountApi.class).call(url, requestBody);
            }

            @Override
            public void onSuccess(Object object) {
                if (view != null) {
                    view.onObjectResult(object);
                }
            }

            @Override
            public void onNetworkError(Throwable throwable, String errorMsg) {
                if (view != null) {
                    view.onBindAccountNetworkError(throwable, errorMsg);
                }
            }

            @Override
            public void onStatusError(int errorCode, String msg) {
                // The log line runs before the null check, so status errors are logged even after
                // detach.
                LogUtils.log(getClass().getSimpleName(), "====errorCode=="+errorCode+"==msg==========="+msg);
                if (view != null) {
                    view.onBindAccountServerError(errorCode,msg);
                }
            }

            @Override
            public void onServerError(int errorCode, String msg) {
                if (view != null) {
                    // The cast throws ClassCastException if the context given to the constructor
                    // is not an Activity.
                    ActivityUtils.toLogin((Activity) context, true);
                }
            }
        });
    }
}
