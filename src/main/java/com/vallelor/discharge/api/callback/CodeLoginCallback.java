package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.CodeBean;
import com.vallelor.discharge.common.network.model.LoginResultBean;

/**
 * Mobile login, login code and third-party login results, each with its own pair of server and
 * network error methods.
 */
public interface CodeLoginCallback {

    void onServerError(int err_code, String msg);

    void onCode(CodeBean codeBean);

    void onLoginResult(LoginResultBean loginResultBean);

    void onCodeServerError(int retcode, String message);

    void onNetworkError(Throwable t, String msg);

    void onCodeNetworkError(Throwable t, String message);

    void onThirdPartyLoginServerError(int retcode, String message);

    void onThirdPartyLoginResult(LoginResultBean loginResultBean);

    void onThirdPartyLoginNetworkError(Throwable t, String message);
}
