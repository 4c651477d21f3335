package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.UpdateVersionBean;

/**
 * Version-check result, plus server and network error methods named for it.
 */
public interface UpdateVersionCallback {

    void onUpdateVersion(UpdateVersionBean updateVersionBean);

    void onUpdateVersionServerError(int err_code, String msg);

    void onUpdateVersionNetworkError(Throwable t, String msg);
}
