/*
 * Declares fetching a ride's details by ride id, a callback receiving a Retrofit response of
 * RideDetail entries, and three message callbacks.
 */
package com.evdanix.partner.presenter;

import com.evdanix.partner.model.pojo.RideDetail;

import java.util.List;

import retrofit2.Response;

public interface HistoryDetailsPresenter {

    void getRideDetails(String rideId);

    void onSuccessGetRideDetails(Response<List<RideDetail>> response);

    void onDisplayMessage(String message);

    void onTokenExpired(String message);

    void onServerMaintenanceError(String message);
}
