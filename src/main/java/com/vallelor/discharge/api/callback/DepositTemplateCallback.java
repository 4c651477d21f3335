package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.DepositTemplateBean;

/**
 * Deposit template result, with server and network error methods named for it.
 */
public interface DepositTemplateCallback {

    void onDepositTemplateServerError(int err_code, String msg);

    void onDepositTemplate(DepositTemplateBean depositTemplateBean);

    void onDepositTemplateNetworkError(Throwable t, String msg);
}
