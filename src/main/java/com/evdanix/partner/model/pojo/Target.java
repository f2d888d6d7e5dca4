/*
 * Holds one target record from JSON, with ride counts, bonuses, days, a city id and a name, all as
 * Strings filled by Gson from the keys in @SerializedName. It extends BaseObservable and marks
 * each getter @Bindable so layouts can bind to these properties. No setter calls
 * notifyPropertyChanged, so a bound view is not told of a change made through these setters.
 */
package com.evdanix.partner.model.pojo;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.google.gson.annotations.SerializedName;

public class Target extends BaseObservable {

    @SerializedName("id")
    String id;

    /**
     * completed_rides and rides are separate texts, and no progress such as 3 of 10 is computed
     * here, so callers parse both before comparing.
     */
    @SerializedName("completed_rides")
    String completed_rides;

    @SerializedName("rides")
    String rides;

    @SerializedName("extra_rides")
    String extra_rides;


    @SerializedName("bonus")
    String bonus;

    @SerializedName("extra_bonus")
    String extra_bonus;

    @SerializedName("days")
    String days;

    @SerializedName("city_id")
    String city_id;

    @SerializedName("name")
    String name;



    @Bindable
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    @Bindable
    public String getCompleted_rides() {
        return completed_rides;
    }

    public void setCompleted_rides(String completed_rides) {
        this.completed_rides = completed_rides;
    }

    @Bindable
    public String getRides() {
        return rides;
    }

    public void setRides(String rides) {
        this.rides = rides;
    }

    @Bindable
    public String getExtra_rides() {
        return extra_rides;
    }

    public void setExtra_rides(String extra_rides) {
        this.extra_rides = extra_rides;
    }

    @Bindable
    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    @Bindable
    public String getExtra_bonus() {
        return extra_bonus;
    }

    public void setExtra_bonus(String extra_bonus) {
        this.extra_bonus = extra_bonus;
    }

    @Bindable
    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    @Bindable
    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
