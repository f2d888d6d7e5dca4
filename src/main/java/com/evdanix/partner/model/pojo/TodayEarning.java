/*
 * Holds one earning row (trip id, start and end times, distance and commission) read by Gson from
 * JSON under the annotated keys or built through the constructor, with four getters exposed to
 * data-binding layouts. Every value is kept as text, so a JSON number such as 12.5 arrives as
 * "12.5".
 */
package com.evdanix.partner.model.pojo;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.google.gson.annotations.SerializedName;

public class TodayEarning extends BaseObservable {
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

    /**
     * Arguments go to fields in the same order; all five are Strings, so two swapped arguments
     * still compile and land under the wrong names.
     */
    public  TodayEarning(String id, String start_time, String end_time, String distance_km, String driver_commission){
        this.id = id;
        this.start_time = start_time;
        this.end_time = end_time;
        this.distance_km = distance_km;
        this.driver_commission = driver_commission;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Layouts see this property as start_time; no setter here raises a change notification, so a
     * value set later shows only when the layout binds again.
     */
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
