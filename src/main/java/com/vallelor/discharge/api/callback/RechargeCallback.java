package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.AliPayBean;
import com.vallelor.discharge.common.network.model.RechargeSelectTypeBean;
import com.vallelor.discharge.common.network.model.WXMap;

/**
 * Recharge type list plus onAliPay and onWxPay results, each with its own pair of server and
 * network error methods.
 */
public interface RechargeCallback {

    void onRechargeSelectTypeServerError(int err_code, String msg);

    void onRechargeSelectType(RechargeSelectTypeBean rechargeSelectTypeBean);

    void onAliPay(AliPayBean aliPayBean);

    void onWxPay(WXMap wxMap);

    void onRechargeSelectTypeNetworkError(Throwable t, String msg);

    void onAliPayServerError(int retcode, String message);

    void onAliPayNetworkError(Throwable t, String message);

    void onWxPayServerError(int retcode, String message);

    void onWxPayNetworkError(Throwable t, String message);
}
