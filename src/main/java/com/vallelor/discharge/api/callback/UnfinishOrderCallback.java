package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.UnfinishOrderBean;

/**
 * Unfinished-order result. The numbered error methods stay distinct from same-signature methods of
 * other callbacks.
 */
public interface UnfinishOrderCallback {

    void onServerError3(int err_code, String msg);

    void onUnfinishOrder(UnfinishOrderBean mUnfinishOrderBean);

    void onNetworkError3(Throwable t, String msg);
}
