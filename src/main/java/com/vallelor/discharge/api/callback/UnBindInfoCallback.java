/*
 * Callback for unbind information: the UnBindInfoBean, a server error code and message, or a
 * network failure.
 */
package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.UnBindInfoBean;

public interface UnBindInfoCallback {
    void onServerError(int err_code, String msg);

    void onUnBindInfo(UnBindInfoBean unBindInfoBean);

    void onNetworkError(Throwable t, String msg);
}
