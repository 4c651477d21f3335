/*
 * Callback for one history order's detail: the detail bean, a server error code and message, or a
 * network failure.
 */
package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.OrderHistoryDetailBean;

/**
 * 历史信订单详情数据回调
 */
public interface OrderHistoryDetailCallback {

    void onServerError(int errcode, String message);

    void onOrderHistoryDetail(OrderHistoryDetailBean orderHistoryDetailBean);

    void onNetworkError(Throwable t, String msg);
}
