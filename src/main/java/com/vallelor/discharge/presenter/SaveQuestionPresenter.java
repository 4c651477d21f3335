/*
 * Submits a question report to the server and reports back to an ObjectRetryCallback. saveQuestion
 * sends the request to the save-question endpoint through NetworkClient, with buildCall going
 * through CouponService. Success goes to onObjectResult and onServerError opens login, and status
 * errors, unlike in most presenters here, are not logged. detachView clears both fields so later
 * replies are ignored.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.request.UploadQuetionRequestion;
import com.vallelor.discharge.common.network.service.CouponService;
import com.vallelor.discharge.common.utils.ActivityUtils;
import com.vallelor.discharge.api.callback.ObjectRetryCallback;

import okhttp3.RequestBody;
import rx.Observable;

/**
 * Desc: 保存提交的问题
 */
public class SaveQuestionPresenter extends AbstractInitializer{
    private ObjectRetryCallback view;
    private Context context;

    public SaveQuestionPresenter(ObjectRetryCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void init() {

    }

    /**
     * After this, every callback sees a null view and returns without acting.
     */
    public void detachView() {
        view = null;
        context = null;
    }

    /**
     * 保存问题反馈
     * @param request
     */
    public void saveQuestion(UploadQuetionRequestion request) {
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.SAVE_QUESTION,
                request, new NetworkClient.ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        if(view != null){
                            view.onObjectResult(o);
                        }
                    }

                    @Override
                    public void onNetworkError(Throwable e, String s) {
                        // ObjectRetryCallback has separate onSaveQuestionNetworkError and onSaveQuestionServerError
                        // methods, and these callbacks use them.
                        if(view != null)
                            view.onSaveQuestionNetworkError(e,s);
                    }

                    @Override
                    public void onStatusError(int errorCode, String s) {
                        if (view != null) {
                            // The status code and message go to the view as received.
                            view.onSaveQuestionServerError(errorCode, s);
                        }
                    }

                    @Override
                    public void onServerError(int errorCode, String s) {
                        if (view != null) {
                            // Guarded by view since detachView clears context at the same time;
                            // the cast requires an Activity.
                            ActivityUtils.toLogin((Activity) context, true);
                        }
                    }

                    @Override
                    public Observable<ResultBean<Object>> buildCall(String url, RequestBody requestBody) {
                        // CouponService serves this endpoint too, with the call built from the url
                        // alone.
                        return ServiceFactory.create(CouponService.class).call(url);
                    }
                });

    }
}
