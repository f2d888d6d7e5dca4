package com.evdanix.partner.model;

/**
 * Both calls take the user id and a page number; the first page has a call of its own.
 */
public interface CancelTripsModel {
    void getFirstPaginatedCancelledRides(String user_id, String pageNo);
    void getPaginatedCancelledRides(String user_id, String pageNo);
}
