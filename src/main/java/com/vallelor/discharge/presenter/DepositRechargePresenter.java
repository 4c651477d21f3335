/*
 * Starts a deposit recharge through either the Ali or the Wx recharge endpoint and reports the
 * result to a PayChannelCallback view. Each method builds its own callback. rechargeAli delivers
 * an AliPayBean to onAliPay, and rechargeWx delivers a WXMap to onWxPay. Each channel has its own
 * network-error and status-error view methods. Both share the stored view and context, which
 * detach clears, and both skip the view when it is null. A server error on either channel calls
 * ActivityUtils.toLogin instead of informing the view.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.api.callback.PayChannelCallback;
import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.api.AliRechargeApi;
import com.vallelor.discharge.common.network.api.WxRechargeApi;
import com.vallelor.discharge.common.network.model.AliPayBean;
import com.vallelor.discharge.common.network.model.WXMap;
import com.vallelor.discharge.common.network.request.DespositRechargeRequest;
import com.vallelor.discharge.common.utils.ActivityUtils;
import com.vallelor.discharge.common.utils.LogUtils;

import okhttp3.RequestBody;
import rx.Observable;

public class DepositRechargePresenter extends AbstractInitializer {
    private Context context;
    private PayChannelCallback view;

    /**
     * The argument order is context then callback, the reverse of BindAccountPresenter and
     * CabinetTypePresenter.
     */
    public DepositRechargePresenter(Context context,PayChannelCallback presenterCallBack){
        this.context = context;
        this.view = presenterCallBack;
    }

    @Override
    public void init() {

    }

    /**
     * Both recharge flows read these fields. Clearing them together keeps the view null check
     * valid for the Activity cast in either flow.
     */
    public void detach() {
        view=null;
        context=null;
    }

    /**
     * buildCall ignores requestBody and calls AliRechargeApi with the url only.
     */
    public void rechargeAli(DespositRechargeRequest request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.DESPOSIT_RECHARGE_ALI, request, new NetworkClient.ResponseCallback<AliPayBean>() {
            @Override
            public Observable<ResultBean<AliPayBean>> buildCall(String url, RequestBody requestBody) {
                return ServiceFactory.create(AliRechargeApi.class).call(url);
            }

            @Override
            public void onSuccess(AliPayBean aliPayBean) {
                if (view != null) {
                    view.onAliPay(aliPayBean);
                }
            }

            @Override
            public void onNetworkError(Throwable throwable, String errorMsg) {
                if (view != null) {
                    view.onAliPayNetworkError(throwable, errorMsg);
                }
            }

            @Override
            public void onStatusError(int errorCode, String msg) {
                if (view != null) {
                    view.onAliPayServerError(errorCode,msg);
                }
                // The log line runs after the view call, even when view is null.
                LogUtils.log(getClass().getSimpleName(), "====errorCode=="+errorCode+"==msg==========="+msg);
            }

            @Override
            public void onServerError(int errorCode, String msg) {
                if (view != null) {
                    // An invalid session asks the user to log in again. context must be an Activity.
                    ActivityUtils.toLogin((Activity) context, true);
                }
            }
        });
    }

    /**
     * Same flow as rechargeAli with a WXMap result and the Wx view methods. buildCall is declared
     * last here, and the order of the overrides makes no difference.
     */
    public void rechargeWx(DespositRechargeRequest request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.DESPOSIT_RECHARGE_WX, request, new NetworkClient.ResponseCallback<WXMap>() {
            @Override
            public void onSuccess(WXMap wxMap) {
                if (view != null) {
                    view.onWxPay(wxMap);
                }
            }

            @Override
            public void onNetworkError(Throwable throwable, String errorMsg) {
                if (view != null) {
                    view.onWxPayNetworkError(throwable, errorMsg);
                }
            }

            @Override
            public void onStatusError(int errorCode, String msg) {
                if (view != null) {
                    view.onWxPayServerError(errorCode,msg);
                }
                // The log line runs even when the view has been detached.
                LogUtils.log(getClass().getSimpleName(), "====errorCode=="+errorCode+"==msg==========="+msg);
            }

            @Override
            public void onServerError(int errorCode, String msg) {
                if (view != null) {
                    // Like the Ali flow, this needs an Activity as the context, or the cast
                    // throws.
                    ActivityUtils.toLogin((Activity) context, true);
                }
            }

            @Override
            public Observable<ResultBean<WXMap>> buildCall(String url, RequestBody requestBody) {
                return ServiceFactory.create(WxRechargeApi.class).call(url);
            }
        });
    }
}
