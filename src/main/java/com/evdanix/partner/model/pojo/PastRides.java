package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * One past ride from the unpaged past-rides route. Same keys as PastRidesResult.
 */
public class PastRides {
    @SerializedName("id")
    String id;
    @SerializedName("pickup_location")
    String pickup_location;
    @SerializedName("dropoff_location")
    String dropoff_location;
    @SerializedName("fares")
    String fares;
    @SerializedName("end_time")
    String end_time;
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

    public String getService_icon() {
        return service_icon;
    }

    public void setService_icon(String service_icon) {
        this.service_icon = service_icon;
    }
}
