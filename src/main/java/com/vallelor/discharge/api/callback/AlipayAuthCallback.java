package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.AlipayTokenInfoBean;
import com.vallelor.discharge.common.network.model.AlipayUserinfoBean;

/**
 * Alipay token and user-info results, each with its own pair of server and network error methods.
 */
public interface AlipayAuthCallback {

    void onAlipayTokenServerError(int err_code, String msg);

    void onAlipayToken(AlipayTokenInfoBean alipayTokenInfo);

    void onAlipayUserInfo(AlipayUserinfoBean alipayUserinfo);

    void onAlipayTokenNetworkError(Throwable t, String msg);

    void onAlipayUserInfoServerError(int retcode, String message);

    void onAlipayUserInfoNetworkError(Throwable t, String message);
}
