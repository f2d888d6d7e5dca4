/*
 * Callbacks for a cancelled-rides screen: two take the Retrofit Response with CancelledRidesData,
 * one for the first page and one for later pages, and three take a message string.
 */
package com.evdanix.partner.View.Views;

import com.evdanix.partner.model.pojo.CancelledRidesData;

import retrofit2.Response;

public interface CancelTripsView
{
    void onSuccessFirstPaginationCancelledRides(Response<CancelledRidesData> response);
    void onSuccessPaginatedCancelledRides(Response<CancelledRidesData> response);
    void onDisplayMsg(String message);
    void onServerMaintenanceError(String message);
    void onTokenExpired(String message);
}
