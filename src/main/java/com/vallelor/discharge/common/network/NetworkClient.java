/*
 * Sends signed requests to the server with RxJava 1. The request URL is built from an endpoint
 * path, a partner id, a signature of the JSON payload and the URL-encoded payload. The callback
 * itself turns that URL and an optional multipart body into an Observable. That Observable is
 * subscribed on the io scheduler, and results are delivered on the Android main thread. Each
 * ResultBean or error is routed to one callback method by its code, and onStatusError always runs
 * last.
 */
package com.vallelor.discharge.common.network;

import com.dashen.utils.JsonUtil;
import com.dashen.utils.ToastUtils;
import com.vallelor.discharge.MarsApp;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.exception.ExceptionHandler;
import com.vallelor.discharge.common.network.exception.ResponseThrowable;
import com.vallelor.discharge.common.network.exception.ServerException;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.common.utils.SignUtil;

import java.io.File;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetworkClient {

    /**
     * 发送请求
     *
     */
    public static <T> void request(Observable observable, final ResponseCallback callback) {

        // Every item emitted by the observable is cast to ResultBean in onNext, so buildCall
        // implementations must emit ResultBean values.
        subscribe(observable, new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((ResultBean) o);
            }

            @Override
            public void onCompleted() {
                LogUtils.d(this.getClass().getSimpleName(), "-----onCompleted-----读取完成");
            }

            @Override
            public void onError(Throwable e) {
                // Maps any Throwable to a ResponseThrowable whose code selects the message below.
                ResponseThrowable throwable = ExceptionHandler.handleException(e);
                String msg = "";
                // The four known categories all produce an empty message. Any other code passes
                // through throwable.message.
                switch (throwable.code) {
                    case ExceptionHandler.UNKNOWN:
                        msg = "";
                        break;
                    case ExceptionHandler.PARSE_ERROR:
                        msg = "";
                        break;
                    case ExceptionHandler.NETWORK_ERROR:
                        msg = "";
                        break;
                    case ExceptionHandler.HTTP_ERROR:
                        msg = "";
                        break;
                    default:
                        msg = throwable.message;
                        break;
                }
                // Error delivery calls onNetworkError and then onStatusError with the same
                // message, and uses callback without a null check.
                callback.onNetworkError(throwable, msg);
                callback.onStatusError(throwable.code, msg);
            }

            public void handleResult(ResultBean<T> result) {
                if (callback != null) {
                    // errcode 0 passes result.data to onSuccess, and 77 goes to onServerError. Any
                    // other value, for example 5, is wrapped in a ServerException and passed to
                    // onNetworkError.
                    if (result.errcode == 0) {
                        callback.onSuccess(result.data);
                    } else if (result.errcode == 77) {
                        callback.onServerError(result.errcode, result.message);
                    } else {
                        callback.onNetworkError(new ServerException(result.message, result.errcode), result.message);
                    }

                    // Runs after every branch, including success, so onStatusError also receives
                    // code 0.
                    callback.onStatusError(result.errcode, result.message);
                }
            }
        });
    }

    /**
     * 订阅请求
     */
    public static <T> void subscribe(Observable<ResultBean<T>> observable, Subscriber<ResultBean<T>> subscriber) {
        // Work runs on the io scheduler while the subscriber's callbacks run on the main thread,
        // so callbacks may update UI directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getRequest(ApiConfig.ApiEndpoint endpoint, Object requestBean, ResponseCallback callback) {

        String url = "";
        try {
            String data = JsonUtil.toJson(requestBean);
            String sign = SignUtil.sign(data);
            // The leading empty string forces string concatenation, so the endpoint contributes
            // its path through toString. For USER_INFO the URL begins
            // "/api/user/message/getUserMessage.do?partner=". The signature is computed over the
            // raw JSON before encoding, and only the data parameter is URL-encoded as UTF-8.
            url = "" + endpoint + "?partner=" + SignUtil.PARTNER + "&sign=" + sign + "&data=" + URLEncoder.encode(data, "utf-8");
            LogUtils.d("getRequest", "--url--:" + url + "         =======data======:" + data);

            // A null body lets buildCall tell a plain request from an upload.
            request(callback.buildCall(url, null), callback);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(MarsApp.getInstance(), "请求出错，请稍后重试");
            LogUtils.d("getRequest", "");
        }
    }

    public static void uploadFile(ApiConfig.ApiEndpoint endpoint, Object requestBean, String name, File file, ResponseCallback callback) {

        String url = "";
        try {
            String data = JsonUtil.toJson(requestBean);
            String sign = SignUtil.sign(data);
            url = "" + endpoint + "?partner=" + SignUtil.PARTNER + "&sign=" + sign + "&data=" + URLEncoder.encode(data, "utf-8");
            LogUtils.log("getRequest", "--url--:" + url + "         =======data======:" + data);
            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                    .build();

            request(callback.buildCall(url, requestBody), callback);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(MarsApp.getInstance(), "请求出错，请稍后重试");
            LogUtils.d("getRequest", "");
        }
    }

    /**
     * The implementer supplies the Observable in buildCall, so NetworkClient never decides the
     * HTTP method or host; it only builds the path and query.
     */
    public interface ResponseCallback<T> {
        void onSuccess(T data);

        void onStatusError(int code, String message);

        void onServerError(int code, String message);

        void onNetworkError(Throwable throwable, String msg);

        Observable<ResultBean<T>> buildCall(String url, RequestBody requestBody);
    }
}
