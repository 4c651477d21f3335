/*
 * Handles five login-screen requests: mobile login, fetching a code, and three third-party logins
 * through loginWechat, loginQq and loginAlipay. Each method sends a GET through NetworkClient and
 * maps the four outcomes to CodeLoginCallback methods. The three third-party logins share
 * ThirdPartyLoginApi and the onThirdPartyLogin view methods. No callback checks view or context
 * for null, so both must stay set while any request is pending. On a server error every flow calls
 * ActivityUtils.finish, unlike the other presenters here, which call toLogin.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.api.callback.CodeLoginCallback;
import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.api.CodeApi;
import com.vallelor.discharge.common.network.api.LoginApi;
import com.vallelor.discharge.common.network.api.ThirdPartyLoginApi;
import com.vallelor.discharge.common.network.model.CodeBean;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.network.request.GetCodeRequest;
import com.vallelor.discharge.common.network.request.LoginRequest;
import com.vallelor.discharge.common.network.request.ThirdPartyLoginRequest;
import com.vallelor.discharge.common.utils.ActivityUtils;
import com.vallelor.discharge.common.utils.LogUtils;

import okhttp3.RequestBody;
import rx.Observable;

public class LoginPresenter extends AbstractInitializer {
    private Context context;
    private CodeLoginCallback view;

    /**
     * The argument order is context then callback.
     */
    public LoginPresenter(Context context,CodeLoginCallback presenterCallBack){
        this.context = context;
        this.view = presenterCallBack;
    }

    @Override
    public void init() {

    }

    /**
     * On success the LoginResultBean reaches onLoginResult. Status errors go to the view's
     * onServerError and are then logged.
     */
    public void loginMobile(LoginRequest request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.LOGIN_MOBILE, request, new NetworkClient.ResponseCallback<LoginResultBean>() {
            @Override
            public Observable<ResultBean<LoginResultBean>> buildCall(String url, RequestBody requestBody) {
                // Only the url is passed to LoginApi, and requestBody is ignored.
                return ServiceFactory.create(LoginApi.class).call(url);
            }

            @Override
            public void onSuccess(LoginResultBean loginResultBean) {
                view.onLoginResult(loginResultBean);
            }

            @Override
            public void onNetworkError(Throwable throwable, String errorMsg) {
                view.onNetworkError(throwable, errorMsg);
            }

            @Override
            public void onStatusError(int errorCode, String msg) {
                // The view is told before the log line is written. If the view call throws,
                // nothing is logged.
                view.onServerError(errorCode,msg);
                LogUtils.log(getClass().getSimpleName(), "====errorCode=="+errorCode+"==msg==========="+msg);
            }

            @Override
            public void onServerError(int errorCode, String msg) {
                // This calls ActivityUtils.finish rather than toLogin. The context must be an
                // Activity, or the cast throws.
                ActivityUtils.finish((Activity) context,true);
            }
        });
    }

    /**
     * Fetches a CodeBean from GET_CODE and reports through the view's code-specific methods, so
     * its results stay apart from the login results.
     */
    public void getCode(GetCodeRequest request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.GET_CODE, request, new NetworkClient.ResponseCallback<CodeBean>() {
            @Override
            public Observable<ResultBean<CodeBean>> buildCall(String url, RequestBody requestBody) {
                return ServiceFactory.create(CodeApi.class).call(url);
            }

            @Override
            public void onSuccess(CodeBean callResult) {
                // A null view here throws NullPointerException, since no flow in this class checks
                // it.
                view.onCode(callResult);
            }

            @Override
            public void onNetworkError(Throwable throwable, String errorMsg) {
                view.onCodeNetworkError(throwable, errorMsg);
            }

            @Override
            public void onStatusError(int errorCode, String msg) {
                // Status errors go to onCodeServerError and are then logged.
                view.onCodeServerError(errorCode,msg);
                LogUtils.log(getClass().getSimpleName(), "====errorCode=="+errorCode+"==msg==========="+msg);
            }

            @Override
            public void onServerError(int errorCode, String msg) {
                // As with the login flows, a server error finishes the activity through
                // ActivityUtils.finish.
                ActivityUtils.finish((Activity) context,true);
            }
        });
    }

    /**
     * Differs from loginQq and loginAlipay only in the endpoint. All three deliver to the same
     * onThirdPartyLogin view methods, so the callback method alone does not say which login
     * replied.
     */
    public void loginWechat(ThirdPartyLoginRequest request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.LOGIN_WECHAT, request, new NetworkClient.ResponseCallback<LoginResultBean>() {
            @Override
            public Observable<ResultBean<LoginResultBean>> buildCall(String url, RequestBody requestBody) {
                // ThirdPartyLoginApi receives only the url.
                return ServiceFactory.create(ThirdPartyLoginApi.class).call(url);
            }

            @Override
            public void onSuccess(LoginResultBean loginResultBean) {
                view.onThirdPartyLoginResult(loginResultBean);
            }

            @Override
            public void onNetworkError(Throwable throwable, String errorMsg) {
                view.onThirdPartyLoginNetworkError(throwable, errorMsg);
            }

            @Override
            public void onStatusError(int errorCode, String msg) {
                // The view is told first and the log line follows.
                view.onThirdPartyLoginServerError(errorCode,msg);
                LogUtils.log(getClass().getSimpleName(), "====errorCode=="+errorCode+"==msg==========="+msg);
            }

            @Override
            public void onServerError(int errorCode, String msg) {
                ActivityUtils.finish((Activity) context,true);
            }
        });
    }



    /**
     * Uses LOGIN_QQ with the same ThirdPartyLoginApi call and view methods as loginWechat.
     */
    public void loginQq(ThirdPartyLoginRequest request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.LOGIN_QQ, request, new NetworkClient.ResponseCallback<LoginResultBean>() {
            @Override
            public Observable<ResultBean<LoginResultBean>> buildCall(String url, RequestBody requestBody) {
                return ServiceFactory.create(ThirdPartyLoginApi.class).call(url);
            }

            @Override
            public void onSuccess(LoginResultBean loginResultBean) {
                view.onThirdPartyLoginResult(loginResultBean);
            }

            @Override
            public void onNetworkError(Throwable throwable, String errorMsg) {
                view.onThirdPartyLoginNetworkError(throwable, errorMsg);
            }

            @Override
            public void onStatusError(int errorCode, String msg) {
                // Status errors reach the shared third-party error method and are then logged.
                view.onThirdPartyLoginServerError(errorCode,msg);
                LogUtils.log(getClass().getSimpleName(), "====errorCode=="+errorCode+"==msg==========="+msg);
            }

            @Override
            public void onServerError(int errorCode, String msg) {
                ActivityUtils.finish((Activity) context,true);
            }
        });
    }

    /**
     * Uses LOGIN_ALIPAY. buildCall is declared last here, and the order of the overrides makes no
     * difference.
     */
    public void loginAlipay(ThirdPartyLoginRequest request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.LOGIN_ALIPAY, request, new NetworkClient.ResponseCallback<LoginResultBean>() {
            @Override
            public void onSuccess(LoginResultBean loginResultBean) {
                view.onThirdPartyLoginResult(loginResultBean);
            }

            @Override
            public void onNetworkError(Throwable throwable, String errorMsg) {
                view.onThirdPartyLoginNetworkError(throwable, errorMsg);
            }

            @Override
            public void onStatusError(int errorCode, String msg) {
                view.onThirdPartyLoginServerError(errorCode,msg);
                LogUtils.log(getClass().getSimpleName(), "====errorCode=="+errorCode+"==msg==========="+msg);
            }

            @Override
            public void onServerError(int errorCode, String msg) {
                // The context must be an Activity, as in the other flows.
                ActivityUtils.finish((Activity) context,true);
            }

            @Override
            public Observable<ResultBean<LoginResultBean>> buildCall(String url, RequestBody requestBody) {
                return ServiceFactory.create(ThirdPartyLoginApi.class).call(url);
            }
        });
    }
}
