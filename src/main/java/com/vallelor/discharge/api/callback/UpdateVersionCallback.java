package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.UpdateVersionBean;

/**
 * Version-check result, plus numbered server and network error methods.
 */
public interface UpdateVersionCallback {

    void onUpdateVersion(UpdateVersionBean updateVersionBean);

    void onServerError10(int err_code, String msg);

    void onNetworkError10(Throwable t, String msg);
}
