package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.AliPayBean;
import com.vallelor.discharge.common.network.model.WXMap;

/**
 * Pay results come via onAliPay or onWxPay, with two server and network error pairs.
 */
public interface PayChannelCallback {
    void onServerError4(int err_code, String msg);

    void onAliPay(AliPayBean aliPayBean);

    void onWxPay(WXMap wxMap);

    void onNetworkError4(Throwable t, String msg);

    void onServerErrorAlt(int retcode, String message);

    void onNetworkErrorAlt(Throwable t, String message);
}
