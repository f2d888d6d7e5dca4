/*
 * Gson holder for the driver's profile fields, each a string filled from the JSON key of the same
 * name; the getters and setters pass values through unchanged.
 */
package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The driver's profile as shown on the edit-profile screen.
 */
public class DriverProfile {
    /**
     * Any key absent from the response leaves its field null, and nothing here supplies a default.
     */
    @SerializedName("id")
    String id;
    @SerializedName("first_name")
    String first_name;
    @SerializedName("last_name")
    String last_name;
    @SerializedName("email")
    String email;
    @SerializedName("mobile_number")
    String mobile_number;
    @SerializedName("profile_pic")
    String profile_pic;
    /**
     * cnic is kept as the raw string, and no format check happens in this class.
     */
    @SerializedName("cnic")
    String cnic;
    @SerializedName("car_number")
    String car_number;
    /**
     * service_id and vehicle_id have getters but no setters. They are filled only when Gson sets
     * the fields from JSON and cannot be changed through this class's public methods.
     */
    @SerializedName("service_id")
    String service_id;
    @SerializedName("vehicle_id")
    String vehicle_id;

    public String getService_id() {
        return service_id;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getCnic() {
        return cnic;
    }

    public void setCnic(String cnic) {
        this.cnic = cnic;
    }

    public String getCar_number() {
        return car_number;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }
}
