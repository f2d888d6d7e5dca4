/*
 * Requests notification data using the access token passed in.
 */
package com.evdanix.partner.model;

public interface NotificationsModel {
    void getNotificationData(String accessToken);
}
