package com.evdanix.partner.model;

/**
 * Logs the driver out with the given driver id.
 */
public interface MainActivityModel {
    void onLogout(String driverId);
}
