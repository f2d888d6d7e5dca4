/*
 * Requests a user's rides for the week, month or year.
 */
package com.evdanix.partner.model;

public interface ViewRidesModel {
    void onGetWeeklyRides(String userId);
    void onGetMonthlyRides(String userId);
    void onGetYearlyRides(String userId);
}
