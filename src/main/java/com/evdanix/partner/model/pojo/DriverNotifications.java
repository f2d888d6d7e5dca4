/*
 * Gson target for one page of driver notifications, holding the page count and that page's
 * NotificationData rows.
 */
package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of driver notifications: {"totalPages":"N","result":[...]}.
 */
public class DriverNotifications {
    /**
     * totalPages is a string; parse it before comparing it with a page number.
     */
    @SerializedName("totalPages")
    String totalPages;
    @SerializedName("result")
    List<NotificationData> result;

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public List<NotificationData> getResult() {
        return result;
    }

    public void setResult(List<NotificationData> result) {
        this.result = result;
    }
}
