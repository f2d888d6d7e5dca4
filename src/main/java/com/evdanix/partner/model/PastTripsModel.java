/*
 * Requests a driver's past trips by page number, through two methods.
 */
package com.evdanix.partner.model;

public interface PastTripsModel {
    void getPastTripsPagination(String driverId, String nextPageNo);
    void getPaginatedPastRides(String driverId, String nextPageNo);
}
