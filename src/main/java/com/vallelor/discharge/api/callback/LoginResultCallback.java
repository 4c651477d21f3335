package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.LoginResultBean;

/**
 * Login result, plus numbered server and network error methods.
 */
public interface LoginResultCallback {

    void onLoginResult(LoginResultBean loginResultBean);

    void onServerError9(int err_code, String msg);

    void onNetworkError9(Throwable t, String msg);
}
