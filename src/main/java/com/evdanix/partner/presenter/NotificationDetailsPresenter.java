/*
 * Declares fetching one notification's details by notification id, a callback receiving a Retrofit
 * response of NotifiDetails entries, and three message callbacks.
 */
package com.evdanix.partner.presenter;

import com.evdanix.partner.model.pojo.NotifiDetails;

import java.util.List;

import retrofit2.Response;

public interface NotificationDetailsPresenter {

    void getNotificationDetails(String notificationId);

    void onSuccessGetNotifictionDetails(Response<List<NotifiDetails>> response);

    void onDisplayMessage(String message);

    void onServerMaintenanceError(String message);

    void onTokenExpire(String message);
}
