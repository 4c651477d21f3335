/*
 * Fetches the deposit template from the GET_DESPOSIT endpoint and passes the DepositTemplateBean,
 * or the failure, to a DepositTemplateCallback view. The callbacks use view and context without
 * null checks. The view given to the constructor must therefore stay non-null for as long as a
 * request can still reply. A server error calls ActivityUtils.toLogin.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.api.callback.DepositTemplateCallback;
import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.api.DepositTemplateApi;
import com.vallelor.discharge.common.network.model.DepositTemplateBean;
import com.vallelor.discharge.common.network.request.DepositTemplateRequest;
import com.vallelor.discharge.common.utils.ActivityUtils;

import okhttp3.RequestBody;
import rx.Observable;

public class DepositTemplatePresenter extends AbstractInitializer {
    private Context context;
    private DepositTemplateCallback view;

    /**
     * The argument order is context then callback.
     */
    public DepositTemplatePresenter(Context context, DepositTemplateCallback presenterCallBack){
        this.context = context;
        this.view = presenterCallBack;
    }

    @Override
    public void init() {

    }

    /**
     * buildCall ignores requestBody and calls DepositTemplateApi with the url alone.
     */
    public void getDepositTemplate(DepositTemplateRequest request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.GET_DESPOSIT, request, new NetworkClient.ResponseCallback<DepositTemplateBean>() {
            @Override
            public Observable<ResultBean<DepositTemplateBean>> buildCall(String url, RequestBody requestBody) {
                return ServiceFactory.create(DepositTemplateApi.class).call(url);
            }

            @Override
            public void onSuccess(DepositTemplateBean depositTemplateBean) {
                // A null view here throws NullPointerException.
                view.onDepositTemplate(depositTemplateBean);
            }

            @Override
            public void onNetworkError(Throwable throwable, String errorMsg) {
                view.onDepositTemplateNetworkError(throwable, errorMsg);
            }

            @Override
            public void onStatusError(int errorCode, String msg) {
                // Status errors go to the view's server-error method and are not logged.
                view.onDepositTemplateServerError(errorCode,msg);
            }

            @Override
            public void onServerError(int errorCode, String msg) {
                // This runs regardless of view state. The cast requires the constructor's context
                // to be an Activity.
                ActivityUtils.toLogin((Activity) context, true);
            }
        });
    }
}
