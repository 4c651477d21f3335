package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.UpdateAvatarBean;

/**
 * Avatar callbacks, with two separate pairs of server and network error methods.
 */
public interface UpdateAvatarCallback {

    void onUpdateAvatar(UpdateAvatarBean avatarBean);

    void onAvatarUpdated(Object o);

    void onServerError11(int err_code, String msg);

    void onNetworkError11(Throwable t, String msg);

    void onServerErrorAlt(int retcode, String message);

    void onNetworkErrorAlt(Throwable t, String message);
}
