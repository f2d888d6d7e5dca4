/*
 * Holds one ride record as Gson reads it from JSON. Each field takes the value under the key named
 * in its @SerializedName, and each getter or setter only reads or replaces that one field, with no
 * checks or conversion. Every field is a String, including times, distances, coordinates, rating
 * and money amounts, so any arithmetic, comparison or map placement needs the caller to parse the
 * text first. A key missing from the JSON leaves its field null, and the getter hands that null
 * straight back.
 */
package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Java supplies the public no-argument one. Gson calls it and then
 * writes the fields by reflection, which means the setters below do not run during parsing.
 */
public class Ride {

    /**
     * id and ride_id come from two separate JSON keys and are never derived from each other here,
     * so getId and getRide_id can differ or be null independently.
     */
    @SerializedName("id")
    String id;
    @SerializedName("ride_id")
    String ride_id;
    @SerializedName("service_id")
    String service_id;
    @SerializedName("service_name")
    String service_name;
    @SerializedName("cancelled_by")
    String cancelled_by;
    @SerializedName("status")
    String status;
    @SerializedName("app_user_id")
    String app_user_id;
    @SerializedName("accept_time")
    String accept_time;
    @SerializedName("arrived_time")
    String arrived_time;
    @SerializedName("pickedup_time")
    String pickedup_time;
    @SerializedName("driver_id")
    String driver_id;
    /**
     * Kept as text: Gson's String handling reads a JSON number as its literal digits, so 12.5
     * becomes "12.5", and Double.parseDouble on that gives 12.5 back. Null or non-numeric text
     * throws when parsed.
     */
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
     * Longitude and latitude are separate String fields, so building a coordinate pair means
     * parsing both. If either key is absent, that field is null and the pair cannot be formed.
     */
    @SerializedName("pickup_long")
    String pickup_long;
    @SerializedName("pickup_lat")
    String pickup_lat;
    @SerializedName("dropoff_long")
    String dropoff_long;
    @SerializedName("dropoff_lat")
    String dropoff_lat;
    @SerializedName("rating")
    String rating;
    @SerializedName("room")
    String room;
    /**
     * fares arrives as one String beside the itemised amounts further down, and nothing in this
     * class adds those amounts up or checks them against it.
     */
    @SerializedName("fares")
    String fares;
    @SerializedName("mobile_number")
    String mobile_number;
    @SerializedName("first_name")
    String first_name;
    @SerializedName("last_name")
    String last_name;
    @SerializedName("profile_pic")
    String profile_pic;


    /**
     * The fare breakdown fields are plain text like the rest, and no total is computed. A sum of
     * base_fare, time_fare and distance_fare must be parsed and added by the caller: "50", "20"
     * and "30" give 100 only after conversion, while String concatenation would give "502030".
     */
    @SerializedName("buraak_commission")
    String buraak_commission;
    @SerializedName("base_fare")
    String base_fare;
    @SerializedName("insurance_fee")
    String insurance_fee;
    @SerializedName("time_fare")
    String time_fare;
    @SerializedName("distance_fare")
    String distance_fare;
    @SerializedName("ride_fare")
    String ride_fare;
    @SerializedName("discount")
    String discount;
    @SerializedName("wallet")
    String wallet;
    /**
     * eta is stored exactly as received, with no unit or format applied here.
     */
    @SerializedName("eta")
    String eta;


    /**
     * Getters return the stored reference as is, so a null left by missing JSON reaches the caller
     * unchanged.
     */
    public String getService_name() {
        return service_name;
    }

    /**
     * Setters replace the field without validation, and passing null clears it.
     */
    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getAccept_time() {
        return accept_time;
    }

    public void setAccept_time(String accept_time) {
        this.accept_time = accept_time;
    }

    public String getArrived_time() {
        return arrived_time;
    }

    public void setArrived_time(String arrived_time) {
        this.arrived_time = arrived_time;
    }

    public String getPickedup_time() {
        return pickedup_time;
    }

    public void setPickedup_time(String pickedup_time) {
        this.pickedup_time = pickedup_time;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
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

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getRide_id() {
        return ride_id;
    }

    public void setRide_id(String ride_id) {
        this.ride_id = ride_id;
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

    /**
     * Returns the raw distance text, so callers that format, sum or compare distances must parse
     * it first.
     */
    public String getDistance_km() {
        return distance_km;
    }

    public void setDistance_km(String distance_km) {
        this.distance_km = distance_km;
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

    public String getDistance_points() {
        return distance_points;
    }

    public void setDistance_points(String distance_points) {
        this.distance_points = distance_points;
    }

    /**
     * Returns the pickup longitude text. Pair it with getPickup_lat, not with a dropoff value,
     * since each coordinate comes from its own key.
     */
    public String getPickup_long() {
        return pickup_long;
    }

    public void setPickup_long(String pickup_long) {
        this.pickup_long = pickup_long;
    }

    public String getPickup_lat() {
        return pickup_lat;
    }

    public void setPickup_lat(String pickup_lat) {
        this.pickup_lat = pickup_lat;
    }

    public String getDropoff_long() {
        return dropoff_long;
    }

    public void setDropoff_long(String dropoff_long) {
        this.dropoff_long = dropoff_long;
    }

    public String getDropoff_lat() {
        return dropoff_lat;
    }

    public void setDropoff_lat(String dropoff_lat) {
        this.dropoff_lat = dropoff_lat;
    }

    /**
     * The rating is text, so comparing two ratings as Strings orders them character by character,
     * and "10" sorts before "9" unless both are parsed first.
     */
    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    /**
     * Returns the fares text as received. It is not recomputed from getBase_fare, getTime_fare,
     * getDistance_fare or the other parts.
     */
    public String getFares() {
        return fares;
    }
    public void setFares(String fares) {
        this.fares = fares;
    }


    public String getBuraak_commission() {
        return buraak_commission;
    }

    public void setBuraak_commission(String buraak_commission) {
        this.buraak_commission = buraak_commission;
    }

    public String getBase_fare() {
        return base_fare;
    }

    public void setBase_fare(String base_fare) {
        this.base_fare = base_fare;
    }

    public String getInsurance_fee() {
        return insurance_fee;
    }

    public void setInsurance_fee(String insurance_fee) {
        this.insurance_fee = insurance_fee;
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

    public String getRide_fare() {
        return ride_fare;
    }

    /**
     * Replacing ride_fare leaves fares and the other fare parts untouched, so values set
     * separately can disagree.
     */
    public void setRide_fare(String ride_fare) {
        this.ride_fare = ride_fare;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    /**
     * Returns eta as received, null when the JSON had no eta key.
     */
    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }
}
