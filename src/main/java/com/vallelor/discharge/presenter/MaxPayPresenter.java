/*
 * Requests the maximum payment from the GET_MAX_PAY endpoint and passes the MaxPayBean, or the
 * failure, to a MaxPayCallback view. The callbacks call view without null checks, so the view must
 * stay non-null while a request is pending. A server error calls ActivityUtils.toLogin with the
 * stored context.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.api.callback.MaxPayCallback;
import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.api.MaxPayApi;
import com.vallelor.discharge.common.network.model.MaxPayBean;
import com.vallelor.discharge.common.network.request.MaxPayRequest;
import com.vallelor.discharge.common.utils.ActivityUtils;
import com.vallelor.discharge.common.utils.LogUtils;

import okhttp3.RequestBody;
import rx.Observable;

public class MaxPayPresenter extends AbstractInitializer {

    private Context context;

    private MaxPayCallback view;

    /**
     * The argument order is context then callback.
     */
    public MaxPayPresenter(Context context, MaxPayCallback presenterCallBack){
        this.context = context;
        this.view = presenterCallBack;
    }

    @Override
    public void init() {

    }

    public void getMaxPay(MaxPayRequest request) {
        // buildCall ignores requestBody and calls MaxPayApi with the url only.
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.GET_MAX_PAY, request, new NetworkClient.ResponseCallback<MaxPayBean>() {
            @Override
            public Observable<ResultBean<MaxPayBean>> buildCall(String url, RequestBody requestBody) {
                return ServiceFactory.create(MaxPayApi.class).call(url);
            }

            @Override
            public void onSuccess(MaxPayBean maxPayBean) {
                // A null view throws NullPointerException here.
                view.onMaxPay(maxPayBean);
            }

            @Override
            public void onNetworkError(Throwable throwable, String errorMsg) {
                // Network errors reach the view's general onNetworkError method.
                view.onNetworkError(throwable, errorMsg);
            }

            @Override
            public void onStatusError(int errorCode, String msg) {
                // The view is told first, then the error code and message are logged. If the view
                // call throws, the log line is skipped.
                view.onServerError(errorCode,msg);
                LogUtils.log(getClass().getSimpleName(), "====errorCode=="+errorCode+"==msg==========="+msg);
            }

            @Override
            public void onServerError(int errorCode, String msg) {
                // An invalid session asks the user to log in again. context must be an Activity.
                ActivityUtils.toLogin((Activity) context, true);
            }

        });
    }
}
