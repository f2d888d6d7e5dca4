/*
 * Requests the details of one ride, identified by its ride id.
 */
package com.evdanix.partner.model;

public interface HistoryDetailsModel {
    void getRideDetails(String ride_id);
}
