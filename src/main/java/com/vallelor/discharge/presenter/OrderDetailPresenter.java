/*
 * Fetches the detail of one past trip order and passes it to an OrderHistoryDetailCallback.
 * loadOrderDetail sends the OrderDetailRequest to the trip-history-details endpoint via
 * NetworkClient, and the ResponseCallback's buildCall supplies the OrderDetailService call. The
 * typed OrderHistoryDetailBean result goes straight to the view. Status errors reach the view as
 * onServerError and are logged, while NetworkClient's own onServerError opens login.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.OrderHistoryDetailBean;
import com.vallelor.discharge.common.network.request.OrderDetailRequest;
import com.vallelor.discharge.common.network.service.OrderDetailService;
import com.vallelor.discharge.common.utils.ActivityUtils;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.api.callback.OrderHistoryDetailCallback;

import okhttp3.RequestBody;
import rx.Observable;

/**
 * Desc:订单列表详情
 */
public class OrderDetailPresenter extends AbstractInitializer{
    private OrderHistoryDetailCallback view;
    private Context context;

    public OrderDetailPresenter(OrderHistoryDetailCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void init() {

    }

    /**
     * After this, all callbacks find view null and do nothing, so a reply for a closed screen is
     * dropped rather than touching it.
     */
    public void detachView() {
        view = null;
        context = null;
    }

    /**
     * 获取历史行程详情
     *
     * @param request
     */
    public void loadOrderDetail(OrderDetailRequest request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.TRAVEL_HISTORY_DETAILS,
                request, new NetworkClient.ResponseCallback<OrderHistoryDetailBean>() {
                    @Override
                    public void onSuccess(OrderHistoryDetailBean result) {
                        if (view != null) {
                            // The generic type of ResponseCallback fixes the result type, so the
                            // view gets an OrderHistoryDetailBean with no cast.
                            view.onOrderHistoryDetail(result);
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
                        // Runs whether or not a view is attached.
                        LogUtils.e(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
                    }

                    @Override
                    public void onServerError(int errorCode, String s) {
                        if (view != null) {
                            // Guarded by view because detachView clears view and context together;
                            // the cast requires an Activity.
                            ActivityUtils.toLogin((Activity) context, true);
                        }
                    }

                    @Override
                    public Observable<ResultBean<OrderHistoryDetailBean>> buildCall(String url, RequestBody requestBody) {
                        return ServiceFactory.create(OrderDetailService.class).call(url);
                    }
                });
    }
}
