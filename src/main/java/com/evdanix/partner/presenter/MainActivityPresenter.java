/*
 * Declares logging a driver out by id, with four callbacks that each take a message string.
 */
package com.evdanix.partner.presenter;

public interface MainActivityPresenter {
    void onLogout(String driverId);

    void onSuccessOffline(String message);

    void onDisplayMessage(String message);

    void onTokenExpired(String message);

    void onServerMaintenanceError(String message);
}
