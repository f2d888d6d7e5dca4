/*
 * Callbacks for a ride-details screen: one gets the Retrofit Response with a RideDetail list, and
 * three take a message string.
 */
package com.evdanix.partner.View.Views;

import com.evdanix.partner.model.pojo.RideDetail;

import java.util.List;

import retrofit2.Response;

public interface HistoryDetailsView
{
    void onSuccessGetRideDetails(Response<List<RideDetail>> response);
    void onDisplayMessage(String message);
    void onServerMaintenanceError(String message);
    void onTokenExpired(String message);
}
