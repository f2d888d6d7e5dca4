/*
 * Callbacks for a past-rides list: two take the Retrofit Response with PastRidesData, one for the
 * first page and one for later pages, and three take a message string.
 */
package com.evdanix.partner.View.Views;

import com.evdanix.partner.model.pojo.PastRidesData;

import retrofit2.Response;

public interface PastTripsView
{
    void onSuccessGetPastTripsPagination(Response<PastRidesData> response);
    void onSuccessGetPaginatedPastRides(Response<PastRidesData> response);
    void onDisplayMsg(String message);
    void onServerMaintenanceError(String message);
    void onTokenExpired(String message);
}
