/*
 * Loads a red packet list and delivers it to a RedPacketListCallback. loadRedPacketList sends the
 * CreditListRequest to the red-packet-list endpoint through NetworkClient, and the
 * ResponseCallback supplies a RedPacketService call and routes each result to the view. Status
 * errors reach both the view and the log, network errors reach only the view, and onServerError
 * opens login. After detachView, all view calls are skipped.
 */
package com.vallelor.discharge.presenter;

import android.app.Activity;
import android.content.Context;

import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.ListBean;
import com.vallelor.discharge.common.network.model.RedPacketBean;
import com.vallelor.discharge.common.network.request.CreditListRequest;
import com.vallelor.discharge.common.network.service.RedPacketService;
import com.vallelor.discharge.common.utils.ActivityUtils;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.api.callback.RedPacketListCallback;

import okhttp3.RequestBody;
import rx.Observable;

/**
 * Desc:红包列表
 */
public class RedPacketListPresenter extends AbstractInitializer{
    private RedPacketListCallback view;
    private Context context;

    public RedPacketListPresenter(RedPacketListCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void init() {

    }

    /**
     * Call when the screen ends so that late replies are dropped.
     */
    public void detachView() {
        view = null;
        context = null;
    }

    /**
     * 红包列表
     * @param request
     */
    public void loadRedPacketList(CreditListRequest request){
        // The response is parsed as ListBean<RedPacketBean>.
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.RED_PACKET_LIST,
                request, new NetworkClient.ResponseCallback<ListBean<RedPacketBean>>() {
                    @Override
                    public void onSuccess(ListBean<RedPacketBean> result) {
                        // The ListBean is passed on unchanged; this presenter does not unwrap its
                        // items.
                        if (view != null)
                            view.onRedPacketList(result);
                    }

                    @Override
                    public void onNetworkError(Throwable e, String msg) {
                        if (view != null)
                            view.onNetworkError(e, msg);
                    }

                    @Override
                    public void onStatusError(int errorCode, String msg) {
                        // The braceless if guards only the next statement, so the log call below
                        // runs even with no view.
                        if (view != null)
                            view.onServerError(errorCode, msg);
                        LogUtils.e(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
                    }

                    @Override
                    public void onServerError(int errorCode, String s) {
                        // context is cleared with view in detachView, so this check covers the
                        // cast, which needs an Activity.
                        if (view != null)
                            ActivityUtils.toLogin((Activity) context, true);
                    }

                    @Override
                    public Observable<ResultBean<ListBean<RedPacketBean>>> buildCall(String url, RequestBody requestBody) {
                        // Builds the call from the url NetworkClient passes in.
                        return ServiceFactory.create(RedPacketService.class).call(url);
                    }
                });

    }
}
