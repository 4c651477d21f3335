/*
 * Callback for the red packet list, delivered wrapped in a ListBean, or a server error or a
 * network failure.
 */
package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.ListBean;
import com.vallelor.discharge.common.network.model.RedPacketBean;

public interface RedPacketListCallback {

    void onServerError(int errcode, String message);

    void onRedPacketList(ListBean<RedPacketBean> list);

    void onNetworkError(Throwable t, String msg);
}
