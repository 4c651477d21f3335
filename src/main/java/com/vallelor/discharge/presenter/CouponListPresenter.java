/*
 * Fetches one page of coupons from the GET_TICKET_LIST endpoint and hands the list, or the
 * failure, to a CouponCallback view. Every report to the view carries request.getType(), so one
 * view can serve several coupon lists. View and context are cleared by detach, and each callback
 * skips the view when it is null.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.api.callback.CouponCallback;
import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.api.CouponApi;
import com.vallelor.discharge.common.network.model.CouponDetailBean;
import com.vallelor.discharge.common.network.request.CouponListRequest;
import com.vallelor.discharge.common.utils.ActivityUtils;

import java.util.List;

import okhttp3.RequestBody;
import rx.Observable;

public class CouponListPresenter extends AbstractInitializer {
    private CouponCallback view;

    private Context context;

    public CouponListPresenter(CouponCallback view, Context ctx) {
        this.view = view;
        this.context = ctx;
    }

    @Override
    public void init() {

    }

    /**
     * Clears view and context together, so the null check on view in the callbacks also covers the
     * context cast.
     */
    public void detach() {
        view = null;
        context = null;
    }

    /**
     * The anonymous callback captures request and reads its type and page only when the reply
     * arrives. Changing request after this call changes what the view is told.
     */
    public void getCouponList(CouponListRequest request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.GET_TICKET_LIST, request, new NetworkClient.ResponseCallback<List<CouponDetailBean>>() {
            @Override
            public Observable<ResultBean<List<CouponDetailBean>>> buildCall(String url, RequestBody requestBody) {
                return ServiceFactory.create(CouponApi.class).call(url);
            }

            @Override
            public void onSuccess(List<CouponDetailBean> couponDetailBeen) {
                if (view != null) {
                    // The list is passed through as received. Nothing here checks for an empty or
                    // null list.
                    view.onCouponList(request.getType(), couponDetailBeen, request.getPage());
                }
            }

            @Override
            public void onNetworkError(Throwable throwable, String errorMsg) {
                if (view != null) {
                    view.onCouponListNetworkError(request.getType(), throwable, errorMsg);
                }
            }

            @Override
            public void onStatusError(int errorCode, String msg) {
                if (view != null) {
                    view.onCouponListServerError(request.getType(), errorCode, msg);
                }
            }

            @Override
            public void onServerError(int errorCode, String msg) {
                if (view != null) {
                    // The cast needs the constructor's context to be an Activity.
                    ActivityUtils.toLogin((Activity) context, true);
                }
            }
        });
    }
}
