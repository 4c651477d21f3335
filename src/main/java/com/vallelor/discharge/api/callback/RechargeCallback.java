package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.AliPayBean;
import com.vallelor.discharge.common.network.model.RechargeSelectTypeBean;
import com.vallelor.discharge.common.network.model.WXMap;

/**
 * Recharge type list plus onAliPay and onWxPay results, with three separate pairs of server and
 * network error methods.
 */
public interface RechargeCallback {

    void onServerError2(int err_code, String msg);

    void onRechargeSelectType(RechargeSelectTypeBean rechargeSelectTypeBean);

    void onAliPay(AliPayBean aliPayBean);

    void onWxPay(WXMap wxMap);

    void onNetworkError2(Throwable t, String msg);

    void onServerErrorAlt(int retcode, String message);

    void onNetworkErrorAlt(Throwable t, String message);

    void onServerErrorAltTwo(int retcode, String message);

    void onNetworkErrorAltTwo(Throwable t, String message);
}
