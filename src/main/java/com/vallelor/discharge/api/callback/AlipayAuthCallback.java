package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.AlipayTokenInfoBean;
import com.vallelor.discharge.common.network.model.AlipayUserinfoBean;

/**
 * Alipay token and user-info results, with two separate pairs of server and network error methods.
 */
public interface AlipayAuthCallback {

    void onServerError7(int err_code, String msg);

    void onAlipayToken(AlipayTokenInfoBean alipayTokenInfo);

    void onAlipayUserInfo(AlipayUserinfoBean alipayUserinfo);

    void onNetworkError7(Throwable t, String msg);

    void onServerErrorAlt2(int retcode, String message);

    void onNetworkErrorAlt2(Throwable t, String message);
}
