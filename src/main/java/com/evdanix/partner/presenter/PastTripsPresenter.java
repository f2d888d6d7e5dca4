/*
 * Declares two page fetches of past rides by driver id and page string. Each has a callback taking
 * a Retrofit response of PastRidesData, and three further callbacks take a message.
 */
package com.evdanix.partner.presenter;

import com.evdanix.partner.model.pojo.PastRidesData;

import retrofit2.Response;

public interface PastTripsPresenter {
    void getPastTripsPagination(String driverId, String page);

    void onSuccessGetPastTripsPagination(Response<PastRidesData> response);
    void getPaginatedPastRides(String driverId, String page);

    void onSuccessGetPaginatedPastRides(Response<PastRidesData> response);
    void onDisplayMsg(String message);

    void onTokenExpired(String message);

    void onServerMaintenanceError(String message);
}
