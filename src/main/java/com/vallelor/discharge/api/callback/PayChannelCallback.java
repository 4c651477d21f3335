package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.AliPayBean;
import com.vallelor.discharge.common.network.model.WXMap;

/**
 * Pay results come via onAliPay or onWxPay, each with its own pair of server and network error methods.
 */
public interface PayChannelCallback {
    void onAliPayServerError(int err_code, String msg);

    void onAliPay(AliPayBean aliPayBean);

    void onWxPay(WXMap wxMap);

    void onAliPayNetworkError(Throwable t, String msg);

    void onWxPayServerError(int retcode, String message);

    void onWxPayNetworkError(Throwable t, String message);
}
