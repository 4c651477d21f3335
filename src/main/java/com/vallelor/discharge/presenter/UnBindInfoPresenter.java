/*
 * Fetches third-party user information from the THIRD_USER_INFO endpoint for unbinding and passes
 * the UnBindInfoBean, or the failure, to an UnBindInfoCallback view. Every callback checks view
 * for null, so replies after detach are dropped. A server error calls ActivityUtils.toLogin with
 * the stored context.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.api.callback.UnBindInfoCallback;
import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.api.UnBindInfoApi;
import com.vallelor.discharge.common.network.model.UnBindInfoBean;
import com.vallelor.discharge.common.network.request.GetUnBindInfoRequest;
import com.vallelor.discharge.common.utils.ActivityUtils;

import okhttp3.RequestBody;
import rx.Observable;

public class UnBindInfoPresenter extends AbstractInitializer {
    private UnBindInfoCallback view;
    private Context context;

    /**
     * The argument order is view then context.
     */
    public UnBindInfoPresenter(UnBindInfoCallback view, Context ctx) {
        this.view = view;
        this.context = ctx;
    }

    /**
     * buildCall ignores requestBody and calls UnBindInfoApi with the url alone.
     */
    public void getUnBindInfo(GetUnBindInfoRequest request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.THIRD_USER_INFO, request, new NetworkClient.ResponseCallback<UnBindInfoBean>() {
            @Override
            public Observable<ResultBean<UnBindInfoBean>> buildCall(String url, RequestBody requestBody) {
                return ServiceFactory.create(UnBindInfoApi.class).call(url);
            }

            @Override
            public void onSuccess(UnBindInfoBean unBindInfoBean) {
                if (view != null) {
                    view.onUnBindInfo(unBindInfoBean);
                }
            }

            @Override
            public void onNetworkError(Throwable throwable, String errorMsg) {
                if (view != null) {
                    // Network errors reach the view's general onNetworkError method.
                    view.onNetworkError(throwable, errorMsg);
                }
            }

            @Override
            public void onStatusError(int errorCode, String msg) {
                if (view != null) {
                    // Status errors are not logged here and go straight to the view's
                    // onServerError.
                    view.onServerError(errorCode,msg);
                }
            }

            @Override
            public void onServerError(int errorCode, String msg) {
                if (view != null) {
                    // Because detach clears view and context together, a non-null view means
                    // context is still set. The cast still needs that context to be an Activity.
                    ActivityUtils.toLogin((Activity) context, true);
                }
            }
        });
    }

    @Override
    public void init() {

    }

    /**
     * Call this when the view goes away, so that pending replies are ignored.
     */
    public void detach() {
        context=null;
        view=null;

    }
}
