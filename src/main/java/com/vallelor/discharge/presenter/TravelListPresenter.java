/*
 * Loads the trip order history list and gives it to an OrderHistoryListCallback together with the
 * index from the request. loadTravelList sends the CreditListRequest to the travel-list endpoint
 * via NetworkClient, and the ResponseCallback's buildCall uses TravelService. Each outcome is
 * forwarded to the view when one is attached. onServerError opens login, and status errors are
 * passed on without logging.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.OrderHistoryItemBean;
import com.vallelor.discharge.common.network.request.CreditListRequest;
import com.vallelor.discharge.common.network.service.TravelService;
import com.vallelor.discharge.common.utils.ActivityUtils;
import com.vallelor.discharge.api.callback.OrderHistoryListCallback;

import java.util.ArrayList;

import okhttp3.RequestBody;
import rx.Observable;

/**
 * Desc:订单列表
 */
public class TravelListPresenter extends AbstractInitializer{
    private OrderHistoryListCallback view;
    private Context context;

    public TravelListPresenter(OrderHistoryListCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void init() {

    }

    /**
     * Drops both references; all later callbacks become no-ops.
     */
    public void detachView() {
        view = null;
        context = null;
    }

    /**
     * 行程列表
     * @param request
     */
    public void loadTravelList(CreditListRequest request){
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.TRAVEL_LIST,
                request, new NetworkClient.ResponseCallback<ArrayList<OrderHistoryItemBean>>() {
                    @Override
                    public void onSuccess(ArrayList<OrderHistoryItemBean> result) {
                        if (view != null)
                            view.onOrderHistoryList(result, request.getIndex());
                    }

                    @Override
                    public void onNetworkError(Throwable e, String msg) {
                        if (view != null)
                            view.onNetworkError(e, msg);
                    }

                    @Override
                    public void onStatusError(int errorCode, String msg) {
                        if (view != null)
                            view.onServerError(errorCode, msg);
                    }

                    @Override
                    public void onServerError(int errorCode, String s) {
                        // detachView clears context with view, so the view check keeps the
                        // Activity cast from seeing null.
                        if (view != null)
                            ActivityUtils.toLogin((Activity) context, true);
                    }

                    @Override
                    public Observable<ResultBean<ArrayList<OrderHistoryItemBean>>> buildCall(String url, RequestBody requestBody) {
                        return ServiceFactory.create(TravelService.class).call(url);
                    }
                });

    }
}
