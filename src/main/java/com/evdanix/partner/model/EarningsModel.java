package com.evdanix.partner.model;

/**
 * Requests today's earnings using the access token.
 */
public interface EarningsModel {
    void onGetTodayEarnings(String accessToken);
}
