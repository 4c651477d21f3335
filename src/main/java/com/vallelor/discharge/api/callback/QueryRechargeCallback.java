/*
 * Callback for a recharge status query: the result bean, a server error code and message, or a
 * network failure.
 */
package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.QueryRechargeResultBean;

/**
 * 查询充值结果回调类
 */
public interface QueryRechargeCallback {

    void onServerError(int errcode, String message);

    void onQueryRechargeResult(QueryRechargeResultBean resultBean);

    void onNetworkError(Throwable t, String msg);

}
