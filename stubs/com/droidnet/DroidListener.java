/*
 * Stand-in for the DroidNet library (com.droidnet), which no reachable registry serves.
 * Only the members that the app calls; see README.md.
 */
package com.droidnet;

public interface DroidListener {
    void onInternetConnectivityChanged(boolean isConnected);
}
