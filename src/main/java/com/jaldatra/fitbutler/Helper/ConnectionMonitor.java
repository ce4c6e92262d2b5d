/*
 * A broadcast receiver that, for each broadcast it gets, checks the active network and calls the
 * listener's onConnect or onDisconnect. The same check is also public as isNetworkAvailable. Which
 * broadcasts arrive depends on how the receiver is registered.
 */
package com.jaldatra.fitbutler.Helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells its listener whether the network is up each time connectivity changes.
 */
public class ConnectionMonitor extends BroadcastReceiver {

    public interface OnMonitorListener {
        void onConnect();

        void onDisconnect();
    }

    public OnMonitorListener mListener;

    public ConnectionMonitor(OnMonitorListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isNetworkAvailable(context)) {
            // The listener is called on every broadcast, not only when the state flips, so it can
            // hear onConnect twice in a row.
            mListener.onConnect();
        } else {
            mListener.onDisconnect();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network (null info) counts as unavailable, and so does a network that exists
        // but is not connected.
        return info != null && info.isConnected();
    }
}
