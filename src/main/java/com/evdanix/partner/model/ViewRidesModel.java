package com.evdanix.partner.model;

/**
 * Fetches ride counts for the week, the month and the year.
 */
public interface ViewRidesModel {
    void onGetWeeklyRides(String accessToken);
    void onGetMonthlyRides(String accessToken);
    void onGetYearlyRides(String accessToken);
}
