/*
 * Plain Gson holder for one cancelled ride. Every value, including fare and end time, is kept as
 * the raw string the server sent.
 */
package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the paged cancelled-rides list. The keys are the same as in RideDetail.
 */
public class CancelledRidesResult {
    /**
     * A key missing from the JSON leaves its field null, and the getters return that null
     * unchanged.
     */
    @SerializedName("id")
    String id;
    @SerializedName("pickup_location")
    String pickup_location;
    @SerializedName("dropoff_location")
    String dropoff_location;
    /**
     * fares stays text, so any sum or formatting must parse it first.
     */
    @SerializedName("fares")
    String fares;
    @SerializedName("end_time")
    String end_time;
    /**
     * cancelled_by is stored exactly as sent, and no set of allowed values is checked here.
     */
    @SerializedName("cancelled_by")
    String cancelled_by;
    @SerializedName("service_icon")
    String service_icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getFares() {
        return fares;
    }

    public void setFares(String fares) {
        this.fares = fares;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCancelled_by() {
        return cancelled_by;
    }

    public void setCancelled_by(String cancelled_by) {
        this.cancelled_by = cancelled_by;
    }

    public String getService_icon() {
        return service_icon;
    }

    public void setService_icon(String service_icon) {
        this.service_icon = service_icon;
    }
}
