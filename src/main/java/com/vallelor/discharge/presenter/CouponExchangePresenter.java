/*
 * Exchanges a coupon code with the server and passes the outcome to an ObjectResultCallback.
 * exchangeCouponCode gives NetworkClient the endpoint, the request and an anonymous
 * ResponseCallback whose buildCall supplies the CouponService call. Each outcome is routed to the
 * view, except onServerError, which opens the login screen instead. The view and context fields
 * are shared by every callback, and detachView clears both so that replies arriving later are
 * dropped.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.request.CouponCodeRequest;
import com.vallelor.discharge.common.network.service.CouponService;
import com.vallelor.discharge.common.utils.ActivityUtils;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.api.callback.ObjectResultCallback;

import okhttp3.RequestBody;
import rx.Observable;

public class CouponExchangePresenter extends AbstractInitializer{
    private ObjectResultCallback view;
    private Context context;


    public CouponExchangePresenter(ObjectResultCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void init() {

    }

    /**
     * Call when the screen goes away; each callback checks view for null before using it, so a
     * late reply after this call does nothing.
     */
    public void detachView() {
        view = null;
        context = null;
    }

    /**
     * 根据优惠码兑换优惠券
     *
     * @param request
     */
    public void exchangeCouponCode(CouponCodeRequest request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.EXCHANGE_COUPON_CODE,
                request, new NetworkClient.ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        if (view != null) {
                            view.onObjectResult(o);
                        }
                    }

                    @Override
                    public void onNetworkError(Throwable e, String s) {
                        if (view != null) {
                            view.onNetworkError(e, s);
                        }
                    }

                    @Override
                    public void onStatusError(int errorCode, String msg) {
                        if (view != null) {
                            view.onServerError(errorCode, msg);
                        }
                        // Logged whether or not a view is still attached.
                        LogUtils.e(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
                    }

                    @Override
                    public void onServerError(int errorCode, String s) {
                        if (view != null) {
                            // Context must be an Activity here or the cast fails; the view check
                            // above also covers context, since detachView clears both together.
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
