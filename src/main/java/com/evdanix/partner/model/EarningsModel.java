package com.evdanix.partner.model;

/**
 * Requests today's earnings for the user id.
 */
public interface EarningsModel {
    void onGetTodayEarnings(String userId);
}
