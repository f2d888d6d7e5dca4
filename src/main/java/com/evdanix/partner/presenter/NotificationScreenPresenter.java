/*
 * Declares loading driver notifications by page number, both as a first load and for further
 * pages. It includes progress hooks and callbacks for success, error and failure. Success and
 * error callbacks both receive the Retrofit response of DriverNotifications, while failure
 * receives only the Throwable.
 */
package com.evdanix.partner.presenter;

import com.evdanix.partner.model.pojo.DriverNotifications;

import retrofit2.Response;

public interface NotificationScreenPresenter {
    void onShowProgress();

    void onHideProgress();

    void getNotificationData(String pageNo);

    void onSucessResponse(Response<DriverNotifications> driverNotifications);

    void onErrorResponse(Response<DriverNotifications> driverNotifications);

    void onFailiarResponse(Throwable error);

    void onErrorMessage(String message);

    /**
     * Takes the number of the page to load, as getNotificationData does.
     */
    void getNotificationPagination(String pageNo);

    void onSucessPaginationResponse(Response<DriverNotifications> response);

    void onErrorPaginationResponse(Response<DriverNotifications> response);

    void onDisplayMessage(String message);

    void onTokenExpired(String message);

    void onServerMaintenanceError(String message);

}
