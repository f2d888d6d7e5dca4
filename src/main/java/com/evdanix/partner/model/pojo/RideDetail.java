/*
 * Holds the detailed view of one ride as mapped from JSON by Gson, adding driver and app-user
 * contact details, ratings, a comment, cancellation fees, payment dues and a service icon to the
 * route and fare fields. Each field is filled from the JSON key named in its @SerializedName, and
 * getters and setters only read or replace one field each, with no parsing or checks. All values
 * are Strings, so times, distances, amounts and ratings must be converted by the caller. Any key
 * missing from the JSON leaves its field null.
 */
package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Only the all-arguments constructor is declared, so there is no no-argument constructor. Gson
 * then normally allocates the object without running any constructor and sets the fields by
 * reflection, so logic placed in the constructor would not run for parsed instances.
 */
public class RideDetail {


    @SerializedName("id")
    String id;
    @SerializedName("service_id")
    String service_id;
    @SerializedName("cancelled_by")
    String cancelled_by;
    @SerializedName("status")
    String status;
    @SerializedName("app_user_id")
    String app_user_id;
    @SerializedName("driver_id")
    String driver_id;
    @SerializedName("distance_km")
    String distance_km;
    @SerializedName("start_time")
    String start_time;
    @SerializedName("end_time")
    String end_time;
    @SerializedName("pickup")
    String pickup;
    @SerializedName("dropoff")
    String dropoff;
    @SerializedName("pickup_location")
    String pickup_location;
    @SerializedName("dropoff_location")
    String dropoff_location;
    @SerializedName("distance_points")
    String distance_points;
    /**
     * The driver contact fields and the appuser_ fields below come from their own JSON keys.
     * Nothing here links them to driver_id or app_user_id, so they may be null even when the ids
     * are set.
     */
    @SerializedName("driver_mobile")
    String driver_mobile;
    @SerializedName("driver_firstname")
    String driver_firstname;
    @SerializedName("driver_lastname")
    String driver_lastname;
    @SerializedName("driver_email")
    String driver_email;
    @SerializedName("appuser_mobile")
    String appuser_mobile;
    @SerializedName("appuser_firstname")
    String appuser_firstname;
    @SerializedName("appuser_lastname")
    String appuser_lastname;
    @SerializedName("appuser_email")
    String appuser_email;
    @SerializedName("fares")
    String fares;
    /**
     * initial_waiting sits here in the field order but comes after insurance_fee in the
     * constructor's parameter list, so positional calls must follow the parameter list, not this
     * declaration order.
     */
    @SerializedName("initial_waiting")
    String initial_waiting;
    @SerializedName("service_name")
    String service_name;
    @SerializedName("payment_dues")
    String payment_dues;
    @SerializedName("appuser_profile_pic")
    String appuser_profile_pic;
    /**
     * The JSON key is spelled with a capital U ("appUser_ratings"), unlike the appuser_ keys
     * above. The annotation must match that exact spelling, because Gson matches key names
     * case-sensitively.
     */
    @SerializedName("appUser_ratings")
    String appUser_ratings;
    @SerializedName("appUser_comment")
    String appUser_comment;
    @SerializedName("time_fare")
    String time_fare;
    @SerializedName("distance_fare")
    String distance_fare;
    /**
     * cancellation_fees is kept apart from the fare parts and from payment_dues, and no relation
     * among them is enforced here.
     */
    @SerializedName("cancellation_fees")
    String cancellation_fees;
    @SerializedName("buraak_commission")
    String buraak_commission;
    @SerializedName("insurance_fee")
    String insurance_fee;
    @SerializedName("base_fare")
    String base_fare;
    @SerializedName("discount")
    String discount;
    /**
     * driver_ratings and appUser_ratings are independent text values, and neither is derived from
     * the other.
     */
    @SerializedName("driver_ratings")
    String driver_ratings;
    @SerializedName("service_icon")
    String service_icon;


    /**
     * Assigns each of the 38 String parameters to the field of the same name. Because every
     * parameter is a String, the compiler cannot catch arguments passed in the wrong position. A
     * call written in field-declaration order would put the values at positions 24 to 34 off by
     * one: the initial-waiting text would be stored as service_name, and the insurance_fee text
     * would be stored as initial_waiting.
     */
    public RideDetail(String id, String service_id, String cancelled_by, String status, String app_user_id, String driver_id, String distance_km, String start_time, String end_time, String pickup, String dropoff, String pickup_location, String dropoff_location, String distance_points, String driver_mobile, String driver_firstname, String driver_lastname, String driver_email, String appuser_mobile, String appuser_firstname, String appuser_lastname, String appuser_email, String fares, String service_name, String payment_dues, String appuser_profile_pic, String appUser_ratings, String appUser_comment, String time_fare, String distance_fare, String cancellation_fees, String buraak_commission, String insurance_fee, String initial_waiting, String base_fare, String discount, String driver_ratings, String service_icon) {
        this.id = id;
        this.service_id = service_id;
        this.cancelled_by = cancelled_by;
        this.status = status;
        this.app_user_id = app_user_id;
        this.driver_id = driver_id;
        this.distance_km = distance_km;
        this.start_time = start_time;
        this.end_time = end_time;
        this.pickup = pickup;
        this.dropoff = dropoff;
        this.pickup_location = pickup_location;
        this.dropoff_location = dropoff_location;
        this.distance_points = distance_points;
        this.driver_mobile = driver_mobile;
        this.driver_firstname = driver_firstname;
        this.driver_lastname = driver_lastname;
        this.driver_email = driver_email;
        this.appuser_mobile = appuser_mobile;
        this.appuser_firstname = appuser_firstname;
        this.appuser_lastname = appuser_lastname;
        this.appuser_email = appuser_email;
        this.fares = fares;
        this.initial_waiting = initial_waiting;
        this.service_name = service_name;
        this.payment_dues = payment_dues;
        this.appuser_profile_pic = appuser_profile_pic;
        this.appUser_ratings = appUser_ratings;
        this.appUser_comment = appUser_comment;
        this.time_fare = time_fare;
        this.distance_fare = distance_fare;
        this.cancellation_fees = cancellation_fees;
        this.buraak_commission = buraak_commission;
        this.insurance_fee = insurance_fee;
        this.base_fare = base_fare;
        this.discount = discount;
        this.driver_ratings = driver_ratings;
        this.service_icon = service_icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getCancelled_by() {
        return cancelled_by;
    }

    public void setCancelled_by(String cancelled_by) {
        this.cancelled_by = cancelled_by;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getApp_user_id() {
        return app_user_id;
    }

    public void setApp_user_id(String app_user_id) {
        this.app_user_id = app_user_id;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getDistance_km() {
        return distance_km;
    }

    public void setDistance_km(String distance_km) {
        this.distance_km = distance_km;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPickup() {
        return pickup;
    }

    public void setPickup(String pickup) {
        this.pickup = pickup;
    }

    public String getDropoff() {
        return dropoff;
    }

    public void setDropoff(String dropoff) {
        this.dropoff = dropoff;
    }

    public String getPickup_location() {
        return pickup_location;
    }

    public void setPickup_location(String pickup_location) {
        this.pickup_location = pickup_location;
    }

    public String getDropoff_location() {
        return dropoff_location;
    }

    public void setDropoff_location(String dropoff_location) {
        this.dropoff_location = dropoff_location;
    }

    public String getDistance_points() {
        return distance_points;
    }

    public void setDistance_points(String distance_points) {
        this.distance_points = distance_points;
    }

    public String getDriver_mobile() {
        return driver_mobile;
    }

    public void setDriver_mobile(String driver_mobile) {
        this.driver_mobile = driver_mobile;
    }

    public String getDriver_firstname() {
        return driver_firstname;
    }

    public void setDriver_firstname(String driver_firstname) {
        this.driver_firstname = driver_firstname;
    }

    public String getDriver_lastname() {
        return driver_lastname;
    }

    public void setDriver_lastname(String driver_lastname) {
        this.driver_lastname = driver_lastname;
    }

    public String getDriver_email() {
        return driver_email;
    }

    public void setDriver_email(String driver_email) {
        this.driver_email = driver_email;
    }

    public String getAppuser_mobile() {
        return appuser_mobile;
    }

    public void setAppuser_mobile(String appuser_mobile) {
        this.appuser_mobile = appuser_mobile;
    }

    public String getAppuser_firstname() {
        return appuser_firstname;
    }

    public void setAppuser_firstname(String appuser_firstname) {
        this.appuser_firstname = appuser_firstname;
    }

    public String getAppuser_lastname() {
        return appuser_lastname;
    }

    public void setAppuser_lastname(String appuser_lastname) {
        this.appuser_lastname = appuser_lastname;
    }

    public String getAppuser_email() {
        return appuser_email;
    }

    public void setAppuser_email(String appuser_email) {
        this.appuser_email = appuser_email;
    }

    /**
     * Returns the fares text as received. It is not recomputed from time_fare, distance_fare,
     * base_fare or the other parts.
     */
    public String getFares() {
        return fares;
    }
    /**
     * Stores a value in initial_waiting; getInitial_waiting below returns it.
     */
    public void setInitial_waiting(String initial_waiting) {
        this.initial_waiting = initial_waiting;
    }


    /**
     * Returns null when the JSON had no initial_waiting key and nothing set it afterwards.
     */
    public String getInitial_waiting() { return initial_waiting; }


    public void setFares(String fares) {
        this.fares = fares;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    /**
     * payment_dues is returned as raw text, so any amount check or comparison needs parsing first.
     */
    public String getPayment_dues() {
        return payment_dues;
    }

    public void setPayment_dues(String payment_dues) {
        this.payment_dues = payment_dues;
    }


    public String getAppuser_profile_pic() {
        return appuser_profile_pic;
    }

    public void setAppuser_profile_pic(String appuser_profile_pic) {
        this.appuser_profile_pic = appuser_profile_pic;
    }

    /**
     * Ratings come back as text and must be parsed before averaging or comparing: as Strings, "10"
     * orders before "4.5".
     */
    public String getAppUser_ratings() {
        return appUser_ratings;
    }

    public void setAppUser_ratings(String appUser_ratings) {
        this.appUser_ratings = appUser_ratings;
    }

    public String getAppUser_comment() {
        return appUser_comment;
    }

    public void setAppUser_comment(String appUser_comment) {
        this.appUser_comment = appUser_comment;
    }

    public String getTime_fare() {
        return time_fare;
    }

    public void setTime_fare(String time_fare) {
        this.time_fare = time_fare;
    }

    public String getDistance_fare() {
        return distance_fare;
    }

    public void setDistance_fare(String distance_fare) {
        this.distance_fare = distance_fare;
    }

    /**
     * Returns the cancellation fee text unchanged. It is not added into fares or payment_dues
     * here.
     */
    public String getCancellation_fees() {
        return cancellation_fees;
    }

    public void setCancellation_fees(String cancellation_fees) {
        this.cancellation_fees = cancellation_fees;
    }

    public String getBuraak_commission() {
        return buraak_commission;
    }

    public void setBuraak_commission(String buraak_commission) {
        this.buraak_commission = buraak_commission;
    }

    public String getInsurance_fee() {
        return insurance_fee;
    }

    public void setInsurance_fee(String insurance_fee) {
        this.insurance_fee = insurance_fee;
    }

    public String getBase_fare() {
        return base_fare;
    }

    public void setBase_fare(String base_fare) {
        this.base_fare = base_fare;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDriver_ratings() {
        return driver_ratings;
    }

    /**
     * Replaces only driver_ratings and leaves appUser_ratings unaffected.
     */
    public void setDriver_ratings(String driver_ratings) {
        this.driver_ratings = driver_ratings;
    }

    /**
     * Returns the service_icon text as stored. This class neither loads it nor checks its form.
     */
    public String getService_icon() {
        return service_icon;
    }

    public void setService_icon(String service_icon) {
        this.service_icon = service_icon;
    }
}
