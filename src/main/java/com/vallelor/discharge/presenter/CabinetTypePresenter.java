/*
 * Requests the cabinet type from the GET_CABINET_TYPE endpoint and passes the CabinetTypeBean, or
 * the failure, to a CabinetTypeCallback view. The view and a Context are held until detach clears
 * them, and every callback checks view for null first, so replies after detach are ignored. A
 * server error takes the ActivityUtils.toLogin path and is not reported to the view.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.api.callback.CabinetTypeCallback;
import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.api.CabinetTypeApi;
import com.vallelor.discharge.common.network.model.CabinetTypeBean;
import com.vallelor.discharge.common.network.request.CabinetTypeRequest;
import com.vallelor.discharge.common.utils.ActivityUtils;
import com.vallelor.discharge.common.utils.LogUtils;

import okhttp3.RequestBody;
import rx.Observable;

public class CabinetTypePresenter extends AbstractInitializer{
    private CabinetTypeCallback view;
    private Context context;

    public CabinetTypePresenter(CabinetTypeCallback view,Context ctx){
        this.view=view;
        this.context=ctx;
    }
    @Override
    public void init() {

    }

    /**
     * Clears both references at once, so a callback that finds view non-null also finds context
     * still set.
     */
    public void detach() {
        view=null;
        context=null;
    }

    public void getCabinetType(CabinetTypeRequest request) {
        // The request goes to NetworkClient.getRequest. buildCall ignores requestBody and calls
        // CabinetTypeApi with the url alone.
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.GET_CABINET_TYPE, request, new NetworkClient.ResponseCallback<CabinetTypeBean>() {
            @Override
            public Observable<ResultBean<CabinetTypeBean>> buildCall(String url, RequestBody requestBody) {
                return ServiceFactory.create(CabinetTypeApi.class).call(url);
            }

            @Override
            public void onSuccess(CabinetTypeBean cabinetTypeBean) {
                if (view != null) {
                    view.onCabinetType(cabinetTypeBean);
                }
            }

            @Override
            public void onNetworkError(Throwable throwable, String errorMsg) {
                if (view != null) {
                    view.onCabinetTypeNetworkError(throwable, errorMsg);
                }
            }

            @Override
            public void onStatusError(int errorCode, String msg) {
                if (view != null) {
                    // A status error reaches the view through its onCabinetTypeServerError. The
                    // onServerError callback below never reaches the view; it opens the logon
                    // failure path instead.
                    view.onCabinetTypeServerError(errorCode,msg);
                }
                // The log line comes after the view call and runs even when view is null. If the
                // view call throws, nothing is logged.
                LogUtils.log(getClass().getSimpleName(), "====errorCode=="+errorCode+"==msg==========="+msg);
            }

            @Override
            public void onServerError(int errorCode, String msg) {
                if (view != null) {
                    // The context given to the constructor must be an Activity, or this cast
                    // throws ClassCastException.
                    ActivityUtils.toLogin((Activity) context, true);
                }
            }
        });
    }
}
