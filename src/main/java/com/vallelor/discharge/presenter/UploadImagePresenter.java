/*
 * Uploads one image file and reports the result to an UploadImgCallback along with the caller's
 * position. uploadImage calls NetworkClient.uploadFile with the upload endpoint, the user request,
 * a url string and the file. buildCall then passes both the url and the request body to
 * UploadService. Success and errors go to the view if one is set, status errors are logged, and
 * onServerError opens login.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.UploadImgResult;
import com.vallelor.discharge.common.network.request.UserInfoRequest;
import com.vallelor.discharge.common.network.service.UploadService;
import com.vallelor.discharge.common.utils.ActivityUtils;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.api.callback.UploadImgCallback;

import java.io.File;

import okhttp3.RequestBody;
import rx.Observable;

/**
 * Desc: 逻辑处理层代码
 */

public class UploadImagePresenter extends AbstractInitializer {
    private UploadImgCallback view;
    private Context context;

    public UploadImagePresenter(UploadImgCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void init() {

    }


    /**
     * position is final so the anonymous callback can capture it, and the view gets back the same
     * position it passed in.
     */
    public void uploadImage(UserInfoRequest request, String url, File file, final int position) {
        NetworkClient.uploadFile(ApiConfig.ApiEndpoint.UPLOAD_QUESTION,
                request, url, file, new NetworkClient.ResponseCallback<UploadImgResult>() {
                    @Override
                    public void onSuccess(UploadImgResult o) {
                        if (view != null)
                            view.onUploadImg(o, position);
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
                        // Logged after the view call, whether or not a view is set.
                        LogUtils.e(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
                    }

                    @Override
                    public void onServerError(int errorCode, String s) {
                        // The cast requires context to be an Activity.
                        ActivityUtils.toLogin((Activity) context, true);
                    }

                    @Override
                    public Observable<ResultBean<UploadImgResult>> buildCall(String url, RequestBody requestBody) {
                        // Unlike the other presenters' buildCall, this one passes the request body
                        // as well as the url.
                        return ServiceFactory.create(UploadService.class).call(url, requestBody);
                    }
                });

    }
}
