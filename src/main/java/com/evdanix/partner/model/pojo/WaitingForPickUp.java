/*
 * Carries the rider and route details for a ride, read by Gson from JSON whose keys equal the
 * annotation strings: rider name, mobile, rating and picture, pickup and dropoff addresses with
 * their coordinates, and the ride's id, status, message, arrival time and service name. The class
 * declares no constructor, so Gson uses the implicit no-argument one, and any key missing from the
 * JSON leaves its field null. Each accessor only reads or writes one field; nothing is parsed,
 * checked or derived here.
 */
package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

public class WaitingForPickUp {

    /**
     * Each annotation fixes the JSON key, so a Java field can be renamed freely while the key
     * string must stay exactly as the server sends it, including the appUser_ prefix.
     */
    @SerializedName("appUser_first_name")
    String appUser_first_name;
    @SerializedName("appUser_last_name")
    String appUser_last_name;
    @SerializedName("user_rating")
    String user_rating;
    @SerializedName("appUser_mobile")
    String appUser_mobile;
    @SerializedName("ride_status")
    String ride_status;
    @SerializedName("appUser_profile_pic")
    String appUser_profile_pic;
    @SerializedName("pickup_address")
    String pickup_address;
    /**
     * Coordinates are kept as text; a JSON number such as 12.97 becomes "12.97", and code that
     * needs a number has to parse it and handle null when the key is absent.
     */
    @SerializedName("pickup_lat")
    String pickup_lat;
    @SerializedName("pickup_long")
    String pickup_long;
    @SerializedName("dropoff_address")
    String dropoff_address;
    @SerializedName("dropoff_lat")
    String dropoff_lat;
    @SerializedName("dropoff_long")
    String dropoff_long;
    @SerializedName("ride_id")
    String ride_id;
    @SerializedName("msg")
    String msg;
    @SerializedName("arrived_time")
    String arrived_time;
    @SerializedName("service_name")
    String service_name;

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    /**
     * Returned exactly as received; no date or time parsing happens in this class.
     */
    public String getArrived_time() {
        return arrived_time;
    }

    public void setArrived_time(String arrived_time) {
        this.arrived_time = arrived_time;
    }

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

    public String getAppUser_first_name() {
        return appUser_first_name;
    }

    public void setAppUser_first_name(String appUser_first_name) {
        this.appUser_first_name = appUser_first_name;
    }

    public String getAppUser_last_name() {
        return appUser_last_name;
    }

    public void setAppUser_last_name(String appUser_last_name) {
        this.appUser_last_name = appUser_last_name;
    }

    /**
     * The rating is text too, so comparing or averaging ratings needs a numeric parse first.
     */
    public String getUser_rating() {
        return user_rating;
    }

    public void setUser_rating(String user_rating) {
        this.user_rating = user_rating;
    }

    public String getAppUser_mobile() {
        return appUser_mobile;
    }

    public void setAppUser_mobile(String appUser_mobile) {
        this.appUser_mobile = appUser_mobile;
    }

    public String getRide_status() {
        return ride_status;
    }

    public void setRide_status(String ride_status) {
        this.ride_status = ride_status;
    }

    public String getAppUser_profile_pic() {
        return appUser_profile_pic;
    }

    public void setAppUser_profile_pic(String appUser_profile_pic) {
        this.appUser_profile_pic = appUser_profile_pic;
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
}
