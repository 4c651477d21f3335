package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.CodeBean;
import com.vallelor.discharge.common.network.model.LoginResultBean;

/**
 * Code and login results, plus onLoginResultAlt and three separate pairs of server and network
 * error methods.
 */
public interface CodeLoginCallback {

    void onServerError(int err_code, String msg);

    void onCode(CodeBean codeBean);

    void onLoginResult(LoginResultBean loginResultBean);

    void onServerErrorAlt(int retcode, String message);

    void onNetworkError(Throwable t, String msg);

    void onNetworkErrorAlt(Throwable t, String message);

    void onServerErrorAltTwo(int retcode, String message);

    void onLoginResultAlt(LoginResultBean loginResultBean);

    void onNetworkErrorAltTwo(Throwable t, String message);
}
