/*
 * Callback for an action-message request: a parsed result bean, a server error with code and
 * message, or a network failure.
 */
package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.ActionMessageBean;

public interface ActionMessageCallback {

    void onServerError(int err_code, String msg);

    void onActionMessage(ActionMessageBean actionMessage);

    void onNetworkError(Throwable t, String msg);
}
