/*
 * Callback for a charge-order request: the UseChargeOrder result, a server error, or a network
 * failure.
 */
package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.UseChargeOrder;

public interface UseChargeOrderCallback {

    void onServerError(int errcode, String message);

    void onUseChargeOrder(UseChargeOrder useChargeOrder);

    void onNetworkError(Throwable t, String msg);
}
