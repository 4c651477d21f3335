/*
 * Queries the server for the outcome of a recharge payment and returns it to a
 * QueryRechargeCallback. queryRechargeResult picks one of two endpoints from the isAlipay flag,
 * then gives NetworkClient that endpoint, the request and a ResponseCallback whose buildCall goes
 * through RechargeService. The typed QueryRechargeResultBean, network errors and status errors go
 * to the view, and onServerError sends the user to login.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.QueryRechargeResultBean;
import com.vallelor.discharge.common.network.request.QueryRechargeResultRequest;
import com.vallelor.discharge.common.network.service.RechargeService;
import com.vallelor.discharge.common.utils.ActivityUtils;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.api.callback.QueryRechargeCallback;

import okhttp3.RequestBody;
import rx.Observable;

/**
 * Desc: 查询支付结果
 */
public class RechargeResultPresenter extends AbstractInitializer {
    private Context context;
    private QueryRechargeCallback view;

    public RechargeResultPresenter(Context context, QueryRechargeCallback view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void init() {

    }

    /**
     * Clears the references so callbacks after the screen closes do nothing.
     */
    public void detachView() {
        view = null;
        context = null;
    }

    /**
     * 获取充值结果
     *
     * @param request
     * @param isAlipay 是否是支付宝，用于区分微信
     */
    public void queryRechargeResult(QueryRechargeResultRequest request, boolean isAlipay) {
        // QUERY_WX_CHARGE_MONEY_RESULT is the default; only isAlipay true switches to
        // QUERY_ALIPAY_CHARGE_MONEY_RESULT, so false keeps the first.
        ApiConfig.ApiEndpoint url = ApiConfig.ApiEndpoint.QUERY_WX_CHARGE_MONEY_RESULT;
        if (isAlipay)
            url = ApiConfig.ApiEndpoint.QUERY_ALIPAY_CHARGE_MONEY_RESULT;

        // Both endpoints share the same callback, so nothing in the reply tells the view which one
        // was queried; it must remember what it passed.
        NetworkClient.getRequest(url,
                request, new NetworkClient.ResponseCallback<QueryRechargeResultBean>() {
                    @Override
                    public void onSuccess(QueryRechargeResultBean queryRechargeResultBean) {
                        if (view != null) {
                            view.onQueryRechargeResult(queryRechargeResultBean);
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
                        // Logged even if the view is gone.
                        LogUtils.e(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
                    }

                    @Override
                    public void onServerError(int errorCode, String s) {
                        if (view != null) {
                            // Checking view also protects context, because detachView clears both;
                            // context must be an Activity for the cast.
                            ActivityUtils.toLogin((Activity) context, true);
                        }
                    }

                    @Override
                    public Observable<ResultBean<QueryRechargeResultBean>> buildCall(String url, RequestBody requestBody) {
                        return ServiceFactory.create(RechargeService.class).call(url);
                    }
                });
    }
}
