/*
 * Pairs an OnlineStatus and a DriverStatus, which Gson fills from the onlineStatus and
 * driverStatus JSON keys.
 */
package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

public class DriverOnlineStatus {
    @SerializedName("onlineStatus")
    OnlineStatus onlineStatus;
    @SerializedName("driverStatus")
    DriverStatus driverStatus;

    /**
     * The constructor takes driverStatus first, the reverse of field declaration order, so callers
     * must pass arguments in this order.
     */
    public DriverOnlineStatus(DriverStatus driverStatus, OnlineStatus onlineStatus) {
        this.driverStatus = driverStatus;
        this.onlineStatus = onlineStatus;
    }

    public DriverStatus getDriverStatus() {
        return driverStatus;
    }

    public void setDriverStatus(DriverStatus driverStatus) {
        this.driverStatus = driverStatus;
    }

    public OnlineStatus getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(OnlineStatus onlineStatus) {
        this.onlineStatus = onlineStatus;
    }
}
