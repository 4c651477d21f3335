/*
 * Presenter for the top-up screen. It loads the recharge options and requests Alipay or WeChat Pay
 * order data, each through NetworkClient.getRequest with its own result type. Each outcome goes to
 * a RechargeCallback view method named for that request, after a null check, so release() mutes
 * pending responses. Status errors are reported to the view and logged. A NetworkClient server
 * error opens login with context cast to an Activity.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.model.AliPayBean;
import com.vallelor.discharge.common.network.model.RechargeSelectTypeBean;
import com.vallelor.discharge.common.network.model.WXMap;
import com.vallelor.discharge.common.network.request.RechargePayRequest;
import com.vallelor.discharge.common.network.request.UserInfoRequest;
import com.vallelor.discharge.common.network.service.AliPayService;
import com.vallelor.discharge.common.network.service.RechargeService;
import com.vallelor.discharge.common.network.service.WechatPayService;
import com.vallelor.discharge.common.utils.ActivityUtils;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.api.callback.RechargeCallback;

import okhttp3.RequestBody;
import rx.Observable;

public class RechargePresenter extends AbstractInitializer {
    private RechargeCallback view;
    private Context context;

    public RechargePresenter(RechargeCallback view,Context context) {
        this.view=view;
        this.context=context;
    }

    @Override
    public void init() {

    }

    /**
     * Both fields are cleared. Each onServerError checks view before touching context, so no null
     * context is cast after this call.
     */
    public void release() {
        context=null;
        view=null;
    }

    /**
     * Loads the selectable recharge options; the result arrives as a RechargeSelectTypeBean on
     * onRechargeSelectType.
     */
    public void requestRechargeSelectList(UserInfoRequest request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.GET_RECHARGE_SELECT_LIST, request, new NetworkClient.ResponseCallback<RechargeSelectTypeBean>() {

            @Override
            public void onSuccess(RechargeSelectTypeBean data) {
                if(view!=null){
                    view.onRechargeSelectType(data);
                }
            }

            @Override
            public void onNetworkError(Throwable e, String msg) {
                if(view!=null){
                    view.onRechargeSelectTypeNetworkError(e,msg);
                }
            }

            @Override
            public void onStatusError(int code, String msg) {
                if(view!=null){
                    view.onRechargeSelectTypeServerError(code,msg);
                }
                // Logged even when the view has been released, because the log sits outside the
                // null check.
                LogUtils.log(this.getClass().getSimpleName(), "====errorCode==" + code + "==msg===========" + msg);

            }

            @Override
            public void onServerError(int code, String msg) {
                if(view!=null){
                    // context must be an Activity, or the cast throws ClassCastException.
                    ActivityUtils.toLogin((Activity) context, true);
                }
            }

            @Override
            public Observable<ResultBean<RechargeSelectTypeBean>> buildCall(String userId, RequestBody body) {
                // Only the first argument reaches RechargeService; the body is unused.
                return ServiceFactory.create(RechargeService.class).getRechargeSelectList(userId);
            }
        });
    }

    /**
     * Requests Alipay order data for the given RechargePayRequest; the result arrives as an
     * AliPayBean on onAliPay.
     */
    public void requestAliPayBalance(RechargePayRequest request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.ALI_PAY_BALANCE, request, new NetworkClient.ResponseCallback<AliPayBean>() {

            @Override
            public void onSuccess(AliPayBean data) {
                if(view!=null){
                    view.onAliPay(data);
                }
            }

            @Override
            public void onNetworkError(Throwable e, String msg) {
                if(view!=null){
                    view.onAliPayNetworkError(e,msg);
                }
            }

            @Override
            public void onStatusError(int code, String msg) {
                if(view!=null){
                    view.onAliPayServerError(code,msg);
                }
                // Logged after the view is told, whether or not the view is still set.
                LogUtils.log(this.getClass().getSimpleName(), "====errorCode==" + code + "==msg===========" + msg);

            }

            @Override
            public void onServerError(int code, String msg) {
                if(view!=null){
                    ActivityUtils.toLogin((Activity) context, true);
                }
            }

            @Override
            public Observable<ResultBean<AliPayBean>> buildCall(String userId, RequestBody body) {
                // Only the first argument is passed to AliPayService; the request body is not sent
                // here.
                return ServiceFactory.create(AliPayService.class).getAliPayBalance(userId);
            }
        });
    }

    /**
     * Same flow for WeChat Pay. The result type is WXMap, and it arrives on onWxPay.
     */
    public void requestWechatPayBalance(RechargePayRequest request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.WECHAT_PAY_BALANCE, request, new NetworkClient.ResponseCallback<WXMap>() {
            @Override
            public void onSuccess(WXMap data) {
                if(view!=null){
                    view.onWxPay(data);
                }
            }

            @Override
            public void onNetworkError(Throwable e, String msg) {
                if(view!=null){
                    view.onWxPayNetworkError(e,msg);
                }
            }

            @Override
            public void onStatusError(int code, String msg) {
                if(view!=null){
                    view.onWxPayServerError(code,msg);
                }
                LogUtils.log(this.getClass().getSimpleName(), "====errorCode==" + code + "==msg===========" + msg);
            }

            @Override
            public void onServerError(int code, String msg) {
                if(view!=null){
                    // Same cast rule: context must be an Activity.
                    ActivityUtils.toLogin((Activity) context, true);
                }
            }

            @Override
            public Observable<ResultBean<WXMap>> buildCall(String userId, RequestBody body) {
                // The body is unused; only the first argument reaches WechatPayService.
                return ServiceFactory.create(WechatPayService.class).getWechatPayBalance(userId);
            }
        });
    }
}
