/*
 * Callbacks for a paged notifications list. Success and error each come in a first-load form and a
 * pagination form, and all four receive the Retrofit Response with DriverNotifications, so error
 * status codes reach the screen too. A Throwable callback, five message-string callbacks and two
 * progress hooks complete it.
 */
package com.evdanix.partner.View.Views;

import com.evdanix.partner.model.pojo.DriverNotifications;

import retrofit2.Response;

public interface NotificationsView
{

    void onDisplayMessage(String message);
    void onSucessResponse(Response<DriverNotifications> response);
    void onSucessPaginationResponse(Response<DriverNotifications> response);
    void onErrorResponse(Response<DriverNotifications> response);
    void onErrorPaginationResponse(Response<DriverNotifications> response);
    void onFailiarResponse(Throwable t);
    void onErrorMessage(String errorMessage);
    void onShowProgress();
    void onHideProgress();
    void displayMessage(String message);
    void onServerMaintenanceError(String message);
    void onTokenExpired(String message);
}
