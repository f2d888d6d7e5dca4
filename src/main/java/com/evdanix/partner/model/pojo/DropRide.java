/*
 * Holds a ride's fare breakdown, route, time and status, all as Strings that Gson maps from the
 * JSON keys named in the annotations. No value is computed or checked here: fare parts such as
 * base, time, distance, insurance, discount and wallet arrive separately, and any total is
 * whatever the JSON carries. The getters and setters only read and write the matching field.
 */
package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

public class DropRide {

    /**
     * Fields carry no access modifier, so code in the same package can read or change them without
     * the accessors.
     */
    @SerializedName("ride_id")
    String ride_id;
    @SerializedName("discount")
    String discount;
    @SerializedName("insurance_fee")
    String insurance_fee;
    /**
     * Time, distance and ride fares are separate text values; this class does not relate them to
     * each other or to fare, so a caller summing parts must parse each and decide which total to
     * show.
     */
    @SerializedName("time_fare")
    String time_fare;
    @SerializedName("distance_fare")
    String distance_fare;
    @SerializedName("ride_fare")
    String ride_fare;
    @SerializedName("ride_status")
    String ride_status;
    @SerializedName("pickup_address")
    String pickup_address;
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
     * fare is declared after the location fields but is the first constructor argument.
     */
    @SerializedName("fare")
    String fare;
    /**
     * ride_time is text whose format and unit are set by the JSON source, not by this class.
     */
    @SerializedName("ride_time")
    String ride_time;
    @SerializedName("base_fare")
    String base_fare;
    @SerializedName("wallet")
    String wallet;
    /**
     * The key buraak_commission must match the JSON exactly for Gson to fill this field.
     */
    @SerializedName("buraak_commission")
    String buraak_commission;


    /**
     * Parameters follow a different order from the field declarations: fare, commission and the
     * fare parts first, then wallet, ride id, time, status and the six location values. With
     * eighteen String parameters a swapped pair compiles silently, so match arguments by name
     * against this list. Gson fills deserialized instances through the fields, not through this
     * constructor.
     */
    public DropRide(String fare, String buraak_commission, String base_fare, String insurance_fee, String time_fare, String distance_fare, String ride_fare, String discount, String wallet, String ride_id, String ride_time, String ride_status, String pickup_address, String pickup_lat, String pickup_long, String dropoff_address, String dropoff_lat, String dropoff_long) {
        this.fare = fare;
        this.buraak_commission = buraak_commission;
        this.base_fare = base_fare;
        this.insurance_fee = insurance_fee;
        this.time_fare = time_fare;
        this.distance_fare = distance_fare;
        this.ride_fare = ride_fare;
        this.discount = discount;
        this.wallet = wallet;
        this.ride_id = ride_id;
        this.ride_time = ride_time;
        this.ride_status = ride_status;
        this.pickup_address = pickup_address;
        this.pickup_lat = pickup_lat;
        this.pickup_long = pickup_long;
        this.dropoff_address = dropoff_address;
        this.dropoff_lat = dropoff_lat;
        this.dropoff_long = dropoff_long;
    }

    /**
     * getFare returns the fare field, which is distinct from ride_fare returned by getRide_fare.
     */
    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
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

    public String getRide_id() {
        return ride_id;
    }

    public void setRide_id(String ride_id) {
        this.ride_id = ride_id;
    }

    public String getRide_time() {
        return ride_time;
    }

    public void setRide_time(String ride_time) {
        this.ride_time = ride_time;
    }

    public String getRide_status() {
        return ride_status;
    }

    public void setRide_status(String ride_status) {
        this.ride_status = ride_status;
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
