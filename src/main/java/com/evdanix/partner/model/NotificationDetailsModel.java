/*
 * Requests the details of one notification by its notification id.
 */
package com.evdanix.partner.model;

public interface NotificationDetailsModel {
    void getNotificationDetails(String notifications_id);
}
