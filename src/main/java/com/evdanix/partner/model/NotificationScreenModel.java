package com.evdanix.partner.model;

/**
 * Fetches the first page and later pages by page number.
 */
public interface NotificationScreenModel {

    void getNotificationData(String pageNo);

    void getNotificationDataPagination(String pageNo);
}
