/*
 * Callback for a page of history orders: the list with the page index it answers, or a server or
 * network error.
 */
package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.OrderHistoryItemBean;

import java.util.ArrayList;

/**
 * 历史信订单列表返回数据回调
 */
public interface OrderHistoryListCallback {
    void onServerError(int errcode, String message);

    void onOrderHistoryList(ArrayList<OrderHistoryItemBean> list, int pageIndex);

    void onNetworkError(Throwable t, String msg);
}
