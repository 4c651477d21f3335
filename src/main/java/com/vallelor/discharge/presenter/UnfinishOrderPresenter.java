/*
 * Presenter that fetches the details of an unfinished order through NetworkClient and hands the
 * result or the error to an UnfinishOrderCallback view. It has no release method, and its
 * callbacks call view without a null check, so the view is used whenever a response arrives. A
 * NetworkClient server error opens the login screen with context treated as an Activity.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.model.UnfinishOrderBean;
import com.vallelor.discharge.common.network.request.UnfinishOrderRequest;
import com.vallelor.discharge.common.network.service.UnfinishOrderService;
import com.vallelor.discharge.common.utils.ActivityUtils;
import com.vallelor.discharge.api.callback.UnfinishOrderCallback;

import okhttp3.RequestBody;
import rx.Observable;

public class UnfinishOrderPresenter extends AbstractInitializer {
    private UnfinishOrderCallback view;
    private Context context;

    public UnfinishOrderPresenter(UnfinishOrderCallback view,Context context) {
        this.view=view;
        this.context=context;
    }

    @Override
    public void init() {

    }

    public void requestUnfinishOrderDetails(UnfinishOrderRequest request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.UNFINISH_ORDER_DETAILS, request, new NetworkClient.ResponseCallback<UnfinishOrderBean>() {

            @Override
            public void onSuccess(UnfinishOrderBean data) {
                // view must be non-null; neither this callback nor the others check it.
                view.onUnfinishOrder(data);
            }

            @Override
            public void onNetworkError(Throwable e, String msg) {
                view.onUnfinishOrderNetworkError(e,msg);
            }

            @Override
            public void onStatusError(int code, String msg) {
                // Status errors reach the view's server-error method and are not logged.
                view.onUnfinishOrderServerError(code,msg);
            }

            @Override
            public void onServerError(int code, String msg) {
                // context must be an Activity, or the cast throws ClassCastException.
                ActivityUtils.toLogin((Activity) context, true);
            }

            @Override
            public Observable<ResultBean<UnfinishOrderBean>> buildCall(String url, RequestBody body) {
                // The body is ignored. Only url is passed to the service.
                return ServiceFactory.create(UnfinishOrderService.class).getUnfinishOrderDetails(url);
            }
        });
    }
}
