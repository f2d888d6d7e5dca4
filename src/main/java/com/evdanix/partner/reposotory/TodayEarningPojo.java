/*
 * Holds one earnings entry for today. Gson fills it by matching JSON keys to the @SerializedName
 * fields, and data binding reads it through the @Bindable getters.
 */
package com.evdanix.partner.reposotory;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.google.gson.annotations.SerializedName;

/**
 * Every value is kept as a String, including distance and commission, so it must be parsed before
 * any arithmetic.
 */
public class TodayEarningPojo extends BaseObservable {
    @SerializedName("id")
    String id;

    @SerializedName("start_time")
    String start_time;

    @SerializedName("end_time")
    String end_time;

    @SerializedName("distance_km")
    String distance_km;

    @SerializedName("driver_commission")
    String driver_commission;

    @Bindable
    public String getId() {
        return id;
    }

    /**
     * The setters only store the value. None of them calls notifyPropertyChanged, so bound views
     * do not refresh on their own after a set.
     */
    public void setId(String id) {
        this.id = id;
    }

    @Bindable
    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    @Bindable
    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    @Bindable
    public String getDistance_km() {
        return distance_km;
    }

    public void setDistance_km(String distance_km) {
        this.distance_km = distance_km;
    }

    @Bindable
    public String getDriver_commission() {
        return driver_commission;
    }

    public void setDriver_commission(String driver_commission) {
        this.driver_commission = driver_commission;
    }
}
