package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.UnfinishOrderBean;

/**
 * Unfinished-order result. The error methods are named for it, so they stay distinct from
 * same-signature methods of other callbacks.
 */
public interface UnfinishOrderCallback {

    void onUnfinishOrderServerError(int err_code, String msg);

    void onUnfinishOrder(UnfinishOrderBean unfinishOrderBean);

    void onUnfinishOrderNetworkError(Throwable t, String msg);
}
