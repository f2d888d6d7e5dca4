package com.evdanix.partner.presenter;

import com.evdanix.partner.model.pojo.DriverNotifications;

import retrofit2.Response;

/**
 * Contract for the notification list: first load and pagination each have success and error
 * callbacks, plus progress control.
 */
public interface NotificationScreenPresenter {
    void onShowProgress();

    void onHideProgress();

    void getNotificationData(String token);

    void onSucessResponse(Response<DriverNotifications> driverNotifications);

    /**
     * Gets the response for error replies, while onFailiarResponse gets a Throwable.
     */
    void onErrorResponse(Response<DriverNotifications> driverNotifications);

    void onFailiarResponse(Throwable error);

    void onErrorMessage(String message);

    /**
     * Takes only the token, so the next page has to be tracked by the implementation.
     */
    void getNotificationPagination(String token);

    void onSucessPaginationResponse(Response<DriverNotifications> response);

    void onErrorPaginationResponse(Response<DriverNotifications> response);

    void onDisplayMessage(String message);

    void onTokenExpired(String message);

    void onServerMaintenanceError(String message);

}
