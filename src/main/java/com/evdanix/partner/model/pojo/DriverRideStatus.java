/*
 * Gson fills the three String fields from the "msg", "ride_status" and "ride_id" keys of the
 * reply. The accessors only read or replace them, and any key the server leaves out stays null.
 */
package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the driver is in a ride, and which one.
 */
public class DriverRideStatus {
    @SerializedName("msg")
    String msg;
    @SerializedName("ride_status")
    String ride_status;
    @SerializedName("ride_id")
    String ride_id;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRide_status() {
        return ride_status;
    }

    public void setRide_status(String ride_status) {
        this.ride_status = ride_status;
    }

    public String getRide_id() {
        return ride_id;
    }

    public void setRide_id(String ride_id) {
        this.ride_id = ride_id;
    }
}
