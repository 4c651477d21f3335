package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.CabinetTypeBean;

/**
 * Cabinet type result, with server and network error methods named for it.
 */
public interface CabinetTypeCallback {

    void onCabinetTypeServerError(int err_code, String msg);

    void onCabinetType(CabinetTypeBean cabinetTypeBean);

    void onCabinetTypeNetworkError(Throwable t, String msg);
}
