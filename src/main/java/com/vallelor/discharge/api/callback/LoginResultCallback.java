package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.LoginResultBean;

/**
 * User info result (as a LoginResultBean), plus its server and network error methods.
 */
public interface LoginResultCallback {

    void onLoginResult(LoginResultBean loginResultBean);

    void onUserInfoServerError(int err_code, String msg);

    void onUserInfoNetworkError(Throwable t, String msg);
}
