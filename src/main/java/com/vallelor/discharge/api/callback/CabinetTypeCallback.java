package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.CabinetTypeBean;

/**
 * Cabinet type result, with numbered server and network error methods.
 */
public interface CabinetTypeCallback {

    void onServerError6(int err_code, String msg);

    void onCabinetType(CabinetTypeBean cabinetTypeBean);

    void onNetworkError6(Throwable t, String msg);
}
