package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.PayDetailBean;

import java.util.ArrayList;

/**
 * 支付历史回调
 */
public interface PayDetailListCallback {

    void onServerError(int errcode, String message);

    /**
     * Payment history list, with a count reported alongside it.
     */
    void onPayDetailList(ArrayList<PayDetailBean> list, int count);

    void onNetworkError(Throwable t, String msg);
}
