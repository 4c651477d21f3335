/*
 * Callback for an invite-friend request: the result bean, a server error code and message, or a
 * network failure.
 */
package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.InviteFriendBean;

public interface InviteFriendCallback {
    void onServerError(int err_code, String msg);

    void onInviteFriend(InviteFriendBean list);

    void onNetworkError(Throwable t, String msg);
}
