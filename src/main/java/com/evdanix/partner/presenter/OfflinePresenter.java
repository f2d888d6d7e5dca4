package com.evdanix.partner.presenter;

import android.view.View;

/**
 * Contract for the offline screen and going back online.
 */
public interface OfflinePresenter {
    void onOpenDrawer();

    void onSuccessOffline(String message);

    void initViews(View view);

    /**
     * Going back online sends the driver id; the second string is not sent.
     */
    void onOpenHomeFragment(String driverId, String unused);

    void onErrorOffline(String message);

    void onDisplayMessage(String message);

    void onTokenExpired(String message);

    void onServerMaintenanceError(String message);
}
