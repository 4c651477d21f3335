package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.DepositTemplateBean;

/**
 * Deposit template result, with numbered server and network error methods.
 */
public interface DepositTemplateCallback {

    void onServerError8(int err_code, String msg);

    void onDepositTemplate(DepositTemplateBean depositTemplateBean);

    void onNetworkError8(Throwable t, String msg);
}
