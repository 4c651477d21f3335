/*
 * Asks the server to return a deposit and reports the result to an ObjectFailureCallback.
 * returnDeposit hands NetworkClient the deposit-return endpoint, the user request and a
 * ResponseCallback, and buildCall builds the call through CouponService from the url alone.
 * Success, network failures and status errors go to the view, status errors are also logged, and
 * onServerError sends the user to the login screen instead.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.request.UserInfoRequest;
import com.vallelor.discharge.common.network.service.CouponService;
import com.vallelor.discharge.common.utils.ActivityUtils;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.api.callback.ObjectFailureCallback;

import okhttp3.RequestBody;
import rx.Observable;

/**
 * Desc: 押金返还
 */
public class DepositReturnPresenter extends AbstractInitializer{
    private ObjectFailureCallback view;
    private Context context;

    public DepositReturnPresenter(ObjectFailureCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void init() {

    }

    /**
     * Clears both references; callbacks that arrive afterwards see a null view and skip all work,
     * including the login redirect.
     */
    public void detachView() {
        view = null;
        context = null;
    }

    /**
     * 押金返还
     * @param request
     */
    public void returnDeposit(UserInfoRequest request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.DEPOSIT_RETURN,
                request, new NetworkClient.ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        if(view != null){
                            view.onObjectResult(o);
                        }
                    }

                    @Override
                    public void onNetworkError(Throwable e, String s) {
                        if(view != null)
                            view.onNetworkError(e,s);
                    }

                    @Override
                    public void onStatusError(int errorCode, String s) {
                        if (view != null) {
                            view.onServerError(errorCode, s);
                        }
                        // The log line runs even after detachView, since it depends on neither
                        // field.
                        LogUtils.e(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + s);
                    }

                    @Override
                    public void onServerError(int errorCode, String s) {
                        if (view != null) {
                            // The cast needs context to be an Activity; opening login with true is
                            // the same call every presenter here makes for this callback.
                            ActivityUtils.toLogin((Activity) context, true);
                        }
                    }

                    @Override
                    public Observable<ResultBean<Object>> buildCall(String url, RequestBody requestBody) {
                        return ServiceFactory.create(CouponService.class).call(url);
                    }
                });

    }
}
