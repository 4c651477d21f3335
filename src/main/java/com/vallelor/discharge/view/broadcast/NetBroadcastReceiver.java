/*
 * Turns connectivity broadcasts into one int for a single listener: the active network's type when
 * it is connected, otherwise -1. The listener can be swapped or cleared with setListener, and
 * broadcasts that arrive while it is null are dropped.
 */
package com.vallelor.discharge.view.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化广播：把当前网络状态交给监听者（-1 无网络，否则为网络类型，如 ConnectivityManager.TYPE_WIFI）
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    private NetworkStateListener listener;

    public NetBroadcastReceiver(NetworkStateListener listener) {
        this.listener = listener;
    }

    public void setListener(NetworkStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, so only connectivity changes reach the listener.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && listener != null) {
            listener.onNetworkStateChanged(getNetworkState(context));
        }
    }

    private static int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected, for example one still connecting, also gives
        // -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public interface NetworkStateListener {
        void onNetworkStateChanged(int state);
    }
}
