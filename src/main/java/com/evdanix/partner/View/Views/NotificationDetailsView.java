/*
 * Callbacks for a notification-details screen: one gets the Retrofit Response with a NotifiDetails
 * list, and three take a message string.
 */
package com.evdanix.partner.View.Views;

import com.evdanix.partner.model.pojo.NotifiDetails;

import java.util.List;

import retrofit2.Response;

public interface NotificationDetailsView
{
    void onSuccessGetNotifictionDetails(Response<List<NotifiDetails>> response);
    void onDisplayMessage(String message);
    void onServerMaintenanceError(String message);
    void onTokenExpire(String message);
}
