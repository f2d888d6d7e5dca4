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
     * Going back online needs both the token and the driver id.
     */
    void onOpenHomeFragment(String token, String driverId);

    void onErrorOffline(String message);

    void onDisplayMessage(String message);

    void onTokenExpired(String message);

    void onServerMaintenanceError(String message);
}
