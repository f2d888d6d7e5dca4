/*
 * Declares loading a driver's cancelled rides page by page. Two fetch methods take a user id and a
 * page string, and two callbacks receive a Retrofit response of CancelledRidesData. Three further
 * callbacks each take a message string.
 */
package com.evdanix.partner.presenter;

import com.evdanix.partner.model.pojo.CancelledRidesData;

import retrofit2.Response;

public interface CancelTripsPresenter {

    void getPaginatedCancelledRides(String userId, String page);

    void getFirstPaginatedCancelledRides(String userId, String page);

    void onSuccessPaginatedCancelledRides(Response<CancelledRidesData> response);

    void onSuccessFirstPaginationCancelledRides(Response<CancelledRidesData> response);

    void onDisplayMsg(String message);

    void onTokenExpired(String message);

    void onServerMaintenanceError(String message);
}
