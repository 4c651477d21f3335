/*
 * Loads expense records from the server and hands the list to a PayDetailListCallback.
 * loadExpenseHistory sends the BalanceListRequest to the expense-history endpoint through
 * NetworkClient, and the anonymous ResponseCallback builds the call with ExpenseService and maps
 * each outcome onto the view. A result is delivered together with the index read from the same
 * request, and every view call is skipped once detachView has cleared the fields.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.PayDetailBean;
import com.vallelor.discharge.common.network.request.BalanceListRequest;
import com.vallelor.discharge.common.network.service.ExpenseService;
import com.vallelor.discharge.common.utils.ActivityUtils;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.api.callback.PayDetailListCallback;

import java.util.ArrayList;

import okhttp3.RequestBody;
import rx.Observable;

/**
 * Desc:消费记录
 */
public class ExpenseHistoryPresenter extends AbstractInitializer {
    private PayDetailListCallback view;
    private Context context;

    public ExpenseHistoryPresenter(PayDetailListCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void init() {

    }

    public void detachView() {
        view = null;
        context = null;
    }

    /**
     * 消费记录
     *
     * @param request
     */
    public void loadExpenseHistory(BalanceListRequest request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.EXPENSE_HISTORY,
                request, new NetworkClient.ResponseCallback<ArrayList<PayDetailBean>>() {
                    @Override
                    public void onSuccess(ArrayList<PayDetailBean> result) {
                        if (view != null) {
                            // getIndex is read when the reply arrives, so a caller that reuses and
                            // changes the same request object before then changes the index
                            // reported here; the parameter must also stay effectively final for
                            // the anonymous class to read it.
                            view.onPayDetailList(result, request.getIndex());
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
                        // Logs the status code and message even when no view is attached.
                        LogUtils.e(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
                    }

                    @Override
                    public void onServerError(int errorCode, String s) {
                        if (view != null) {
                            // NetworkClient's onServerError means a redirect to login here;
                            // context must be an Activity for the cast, and the view check covers
                            // it because detachView clears both.
                            ActivityUtils.toLogin((Activity) context, true);
                        }
                    }

                    @Override
                    public Observable<ResultBean<ArrayList<PayDetailBean>>> buildCall(String url, RequestBody requestBody) {
                        return ServiceFactory.create(ExpenseService.class).call(url);
                    }
                });
    }
}
