package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The driver part of DriverOnlineStatus.
 */
public class DriverStatus {
    /**
     * Gson fills the single String field from the "status" key; it stays null when the key is
     * absent.
     */
    @SerializedName("status")
    String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
