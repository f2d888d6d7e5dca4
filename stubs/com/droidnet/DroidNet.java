/*
 * Stand-in for the DroidNet library (com.droidnet), which no reachable registry serves.
 * Reports Android's real connectivity changes (ConnectivityManager) to its listeners;
 * only the members that the app calls. See README.md.
 */
package com.droidnet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class DroidNet {

    private static DroidNet instance;
    private final Context context;
    private final List<DroidListener> listeners = new ArrayList<>();
    private boolean connected;

    private DroidNet(Context context) {
        this.context = context.getApplicationContext();
        connected = isConnected();
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                boolean now = isConnected();
                if (now != connected) {
                    connected = now;
                    for (DroidListener listener : new ArrayList<>(listeners)) {
                        listener.onInternetConnectivityChanged(now);
                    }
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static DroidNet init(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DroidNet(context);
        }
        return instance;
    }

    public static DroidNet getInstance() {
        return instance;
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The listener hears the current state at once, then every change. */
    public void addInternetConnectivityListener(DroidListener listener) {
        listeners.add(listener);
        listener.onInternetConnectivityChanged(connected);
    }

    public void removeInternetConnectivityChangeListener(DroidListener listener) {
        listeners.remove(listener);
    }

    public void removeAllInternetConnectivityChangeListeners() {
        listeners.clear();
    }
}
