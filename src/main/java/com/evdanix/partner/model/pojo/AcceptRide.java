/*
 * Carries a ride's details together with a message and the rider's name, rating, mobile and
 * picture, which Gson maps onto the String fields below by the key in each @SerializedName
 * annotation. Every value, including coordinates, rating and eta, stays a String, so any code that
 * needs numbers parses them itself. The public constructor sets fifteen fields and leaves
 * service_name null; it can be set afterwards through its setter or filled by Gson from the
 * service_name key. The getters and setters only read and write the matching field, with no checks
 * or conversion.
 */
package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

public class AcceptRide {
    /**
     * Fields carry no access modifier, so code in this package can read and write them directly,
     * bypassing the accessors.
     */
    @SerializedName("msg")
    String msg;
    @SerializedName("ride_id")
    String ride_id;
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
     * Pickup and dropoff coordinates are separate lat and long Strings; a caller building a
     * location must parse both and handle null when a key was missing from the JSON.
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
    /**
     * eta is also kept as text, with no unit fixed by this class.
     */
    @SerializedName("eta")
    String eta;
    /**
     * service_name is the one field the constructor does not take, so an instance built in code
     * has it null until setService_name is called.
     */
    @SerializedName("service_name")
    String service_name;

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    /**
     * Parameter order follows field declaration order from msg to eta; all parameters are Strings,
     * so swapping two arguments compiles without error and silently misplaces data. Gson fills
     * deserialized instances by reflection on the fields, not through this constructor.
     */
    public AcceptRide(String msg, String ride_id, String appUser_first_name, String appUser_last_name, String user_rating, String appUser_mobile, String ride_status, String appUser_profile_pic, String pickup_address, String pickup_lat, String pickup_long, String dropoff_address, String dropoff_lat, String dropoff_long, String eta) {
        this.msg = msg;
        this.ride_id = ride_id;
        this.appUser_first_name = appUser_first_name;
        this.appUser_last_name = appUser_last_name;
        this.user_rating = user_rating;
        this.appUser_mobile = appUser_mobile;
        this.ride_status = ride_status;
        this.appUser_profile_pic = appUser_profile_pic;
        this.pickup_address = pickup_address;
        this.pickup_lat = pickup_lat;
        this.pickup_long = pickup_long;
        this.dropoff_address = dropoff_address;
        this.dropoff_lat = dropoff_lat;
        this.dropoff_long = dropoff_long;
        this.eta = eta;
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

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }
}
