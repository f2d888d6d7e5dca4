package com.evdanix.partner.model;

/**
 * Logs the driver out with the given access token.
 */
public interface MainActivityModel {
    void onLogout(String accessToken);
}
