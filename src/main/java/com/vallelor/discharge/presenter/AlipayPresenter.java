/*
 * Presenter with two independent requests, one for an Alipay token and one for Alipay user info.
 * Each goes through NetworkClient to an AlipayAuthCallback view with its own success and error
 * methods. Both share the same view and context fields and the same null check, so release()
 * silences both at once. A status error reaches the view as a server error, while a NetworkClient
 * server error opens login using context as an Activity.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.model.AlipayTokenInfoBean;
import com.vallelor.discharge.common.network.model.AlipayUserinfoBean;
import com.vallelor.discharge.common.network.request.AlipayUserinfoRequest;
import com.vallelor.discharge.common.network.service.AlipayTokenService;
import com.vallelor.discharge.common.network.service.AlipayUserInfoService;
import com.vallelor.discharge.common.utils.ActivityUtils;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.api.callback.AlipayAuthCallback;

import okhttp3.RequestBody;
import rx.Observable;

public class AlipayPresenter extends AbstractInitializer {
    private AlipayAuthCallback view;
    private Context context;

    public AlipayPresenter(AlipayAuthCallback view,Context context) {
        this.view=view;
        this.context=context;
    }

    @Override
    public void init() {

    }

    /**
     * Clears both references, so responses to either request that arrive afterwards are ignored.
     */
    public void release() {
        view=null;
        context=null;
    }

    public void requestAlipayToken() {
        // Sends a null request object. buildCall still receives a first argument from
        // NetworkClient and passes it on as the user id.
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.GET_ALIPAY_TOKEN, null, new NetworkClient.ResponseCallback<AlipayTokenInfoBean>() {

            @Override
            public void onSuccess(AlipayTokenInfoBean data) {
                if(view!=null){
                    view.onAlipayToken(data);
                }
            }

            @Override
            public void onNetworkError(Throwable e, String msg) {
                if(view!=null){
                    view.onAlipayTokenNetworkError(e,msg);
                }
            }

            @Override
            public void onStatusError(int code, String msg) {
                if(view!=null){
                    view.onAlipayTokenServerError(code,msg);
                }
                // Logged after the view is told. The user-info request below does not log status
                // errors.
                LogUtils.log(this.getClass().getSimpleName(), "====errorCode==" + code + "==msg===========" + msg);
            }

            @Override
            public void onServerError(int code, String msg) {
            if(view!=null){
                 // Requires context to be an Activity; otherwise the cast throws.
                 ActivityUtils.toLogin((Activity) context, true);
              }
            }

            @Override
            public Observable<ResultBean<AlipayTokenInfoBean>> buildCall(String userId, RequestBody body) {
                // Only the first argument goes to the token service; the body is unused.
                return ServiceFactory.create(AlipayTokenService.class).getAlipayToken(userId);
            }
        });
    }

    /**
     * Same flow as requestAlipayToken, but it carries an AlipayUserinfoRequest and calls the
     * user-info methods on the view.
     */
    public void requestAlipayUserInfo(AlipayUserinfoRequest request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.GET_ALIPAY_USER, request, new NetworkClient.ResponseCallback<AlipayUserinfoBean>() {

            @Override
            public void onSuccess(AlipayUserinfoBean data) {
                if(view!=null){
                    view.onAlipayUserInfo(data);
                }
            }

            @Override
            public void onNetworkError(Throwable e, String msg) {
                if(view!=null){
                    view.onAlipayUserInfoNetworkError(e,msg);
                }
            }

            @Override
            public void onStatusError(int code, String msg) {
                if(view!=null){
                    view.onAlipayUserInfoServerError(code,msg);
                }
            }

            @Override
            public void onServerError(int code, String msg) {
                if(view!=null){
                    // Same cast rule as above: context must be an Activity.
                    ActivityUtils.toLogin((Activity) context, true);
                }
            }

            @Override
            public Observable<ResultBean<AlipayUserinfoBean>> buildCall(String userId, RequestBody body) {
                // The body is unused; only the first argument reaches the service.
                return ServiceFactory.create(AlipayUserInfoService.class).getAlipayUserInfo(userId);
            }
        });
    }
}
