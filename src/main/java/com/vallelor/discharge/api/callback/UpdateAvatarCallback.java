package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.UpdateAvatarBean;

/**
 * Avatar upload and user info update results, each with its own pair of server and network error
 * methods.
 */
public interface UpdateAvatarCallback {

    void onUpdateAvatar(UpdateAvatarBean avatarBean);

    void onUserInfoUpdated(Object o);

    void onUpdateUserInfoServerError(int err_code, String msg);

    void onUpdateUserInfoNetworkError(Throwable t, String msg);

    void onUpdateAvatarServerError(int retcode, String message);

    void onUpdateAvatarNetworkError(Throwable t, String message);
}
