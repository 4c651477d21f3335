/*
 * Callback for a max-pay request: the result bean, a server error, or a network failure.
 */
package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.MaxPayBean;

public interface MaxPayCallback {

    void onServerError(int errcode, String message);

    void onMaxPay(MaxPayBean maxPayBean);

    void onNetworkError(Throwable t, String msg);
}
