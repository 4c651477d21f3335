/*
 * Sends a use-charge request to the server and returns the resulting order to a
 * UseChargeOrderCallback. useCharge sends the UseChargeRequest to the use-charge endpoint through
 * NetworkClient, and the anonymous ResponseCallback builds the call via UseChargeService. A
 * UseChargeOrder, network errors and status errors go to the view while one is attached, and
 * status errors are also logged. onServerError opens login.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.UseChargeOrder;
import com.vallelor.discharge.common.network.request.UseChargeRequest;
import com.vallelor.discharge.common.network.service.UseChargeService;
import com.vallelor.discharge.common.utils.ActivityUtils;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.api.callback.UseChargeOrderCallback;

import okhttp3.RequestBody;
import rx.Observable;

public class UseChargePresenter extends AbstractInitializer {
    private Context context;
    /**
     * Receives every result; it is null after detachView.
     */
    private UseChargeOrderCallback view;

    public UseChargePresenter(Context context, UseChargeOrderCallback view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void init() {

    }

    /**
     * Nulls both fields; afterwards each callback finds view null and does nothing.
     */
    public void detachView() {
        context = null;
        view = null;
    }

    /**
     * 使用减免信息
     *
     * @param request
     */
    public void useCharge(UseChargeRequest request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.USE_CHARGE,
                request, new NetworkClient.ResponseCallback<UseChargeOrder>() {
                    @Override
                    public void onSuccess(UseChargeOrder result) {
                        if (view != null) {
                            // The reply arrives already typed as UseChargeOrder, taken from the
                            // ResultBean the service call is declared to return.
                            view.onUseChargeOrder(result);
                        }
                    }

                    @Override
                    public void onNetworkError(Throwable e, String msg) {
                        if (view != null) {
                            view.onNetworkError(e, msg);
                        }
                    }

                    @Override
                    public void onStatusError(int errorCode, String msg) {
                        if (view != null) {
                            view.onServerError(errorCode, msg);
                        }
                        // Logged even if no view remains.
                        LogUtils.e(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
                    }

                    @Override
                    public void onServerError(int errorCode, String s) {
                        if (view != null) {
                            // The view check also covers context, which detachView clears
                            // alongside it; the cast needs an Activity.
                            ActivityUtils.toLogin((Activity) context, true);
                        }
                    }

                    @Override
                    public Observable<ResultBean<UseChargeOrder>> buildCall(String url, RequestBody requestBody) {
                        return ServiceFactory.create(UseChargeService.class).call(url);
                    }
                });

    }
}
