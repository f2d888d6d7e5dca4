package com.evdanix.partner.model;

/**
 * Fetches the first page with the access token and later pages by page number.
 */
public interface NotificationScreenModel {

    void getNotificationData(String access_token);

    void getNotificationDataPagination(String pageNo);
}
