package com.evdanix.partner.model;

/**
 * The first page is requested by user id and later pages by page number; both need the access
 * token.
 */
public interface CancelTripsModel {
    void getFirstPaginatedCancelledRides(String user_id, String accessToken);
    void getPaginatedCancelledRides(String pageNo, String accessToken);
}
