/*
 * Gson maps the picked-up reply onto ten String fields: the ride id, pickup time, both addresses
 * with their coordinates, and the service name. Nothing is parsed or checked here. A missing key
 * stays null, and any text, including a blank, is stored as sent. Callers must turn coordinates
 * and time into numbers or dates themselves.
 */
package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Response to the picked-up call. Coordinates arrive as strings.
 */
public class PickedUpRide {
    @SerializedName("msg")
    String msg;
    @SerializedName("ride_id")
    String ride_id;
    /**
     * Kept as sent; no date format is enforced or parsed here.
     */
    @SerializedName("pickedup_time")
    String pickedup_time;
    @SerializedName("pickup_address")
    String pickup_address;
    /**
     * Text, not a number; a caller needs, for example, Double.parseDouble("12.97") and must handle
     * a null or malformed value.
     */
    @SerializedName("pickup_lat")
    String pickup_lat;
    @SerializedName("pickup_long")
    String pickup_long;
    @SerializedName("dropoff_address")
    String dropoff_address;
    /**
     * Like the pickup pair, the dropoff latitude and longitude stay text until a caller parses
     * them.
     */
    @SerializedName("dropoff_lat")
    String dropoff_lat;
    @SerializedName("dropoff_long")
    String dropoff_long;
    /**
     * A plain label; nothing here checks it against known services.
     */
    @SerializedName("service_name")
    String service_name;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRide_id() {
        return ride_id;
    }

    public void setRide_id(String ride_id) {
        this.ride_id = ride_id;
    }

    public String getPickedup_time() {
        return pickedup_time;
    }

    public void setPickedup_time(String pickedup_time) {
        this.pickedup_time = pickedup_time;
    }

    public String getPickup_address() {
        return pickup_address;
    }

    public void setPickup_address(String pickup_address) {
        this.pickup_address = pickup_address;
    }

    public String getPickup_lat() {
        return pickup_lat;
    }

    public void setPickup_lat(String pickup_lat) {
        this.pickup_lat = pickup_lat;
    }

    public String getPickup_long() {
        return pickup_long;
    }

    public void setPickup_long(String pickup_long) {
        this.pickup_long = pickup_long;
    }

    public String getDropoff_address() {
        return dropoff_address;
    }

    public void setDropoff_address(String dropoff_address) {
        this.dropoff_address = dropoff_address;
    }

    public String getDropoff_lat() {
        return dropoff_lat;
    }

    public void setDropoff_lat(String dropoff_lat) {
        this.dropoff_lat = dropoff_lat;
    }

    public String getDropoff_long() {
        return dropoff_long;
    }

    public void setDropoff_long(String dropoff_long) {
        this.dropoff_long = dropoff_long;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }
}
