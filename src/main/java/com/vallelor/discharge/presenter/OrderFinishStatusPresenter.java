/*
 * Asks the server whether an order has finished and passes the raw reply to an
 * ObjectStatusCallback. checkOrderFinishStatus sends the request to the order-finish-status
 * endpoint through NetworkClient, and the anonymous ResponseCallback builds the call with
 * OrderFinishService. Every outcome is forwarded to the view as is, status errors are also logged,
 * and onServerError opens the login screen.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.request.OrderFinishStatusRequest;
import com.vallelor.discharge.common.network.service.OrderFinishService;
import com.vallelor.discharge.common.utils.ActivityUtils;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.api.callback.ObjectStatusCallback;

import okhttp3.RequestBody;
import rx.Observable;

/**
 * Desc: 订单是否完成
 */
public class OrderFinishStatusPresenter extends AbstractInitializer{
    private ObjectStatusCallback view;
    private Context context;

    public OrderFinishStatusPresenter(ObjectStatusCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void init() {

    }

    public void checkOrderFinishStatus(OrderFinishStatusRequest request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.GET_ORDER_FINISH_STATUS,
                request, new NetworkClient.ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // The reply is typed as Object, so the view has to interpret it itself.
                        view.onObjectResult(o);
                    }

                    @Override
                    public void onNetworkError(Throwable e, String s) {
                        view.onNetworkError(e, s);
                    }

                    @Override
                    public void onStatusError(int errorCode, String msg) {
                        view.onServerError(errorCode, msg);
                        // Logged after the view has been told of the error.
                        LogUtils.e(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
                    }

                    @Override
                    public void onServerError(int errorCode, String s) {
                        // Needs context to be an Activity; the cast throws ClassCastException for
                        // any other Context.
                        ActivityUtils.toLogin((Activity) context, true);
                    }

                    @Override
                    public Observable<ResultBean<Object>> buildCall(String url, RequestBody requestBody) {
                        // Builds the call from the url alone, as the other presenters' non-upload
                        // calls do.
                        return ServiceFactory.create(OrderFinishService.class).call(url);
                    }
                });

    }
}
