package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.PayDetailBean;

import java.util.ArrayList;

/**
 * 支付历史回调
 */
public interface PayDetailListCallback {

    void onServerError(int errcode, String message);

    /**
     * Payment history list, with the index of the page it answers.
     */
    void onPayDetailList(ArrayList<PayDetailBean> list, int pageIndex);

    void onNetworkError(Throwable t, String msg);
}
