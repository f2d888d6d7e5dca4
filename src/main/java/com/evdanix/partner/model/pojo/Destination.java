/*
 * Holds a destination's status values, address and coordinates for Android data binding: each
 * setter stores the value and then calls notifyPropertyChanged so bound views refresh. Gson writes
 * the fields directly, so values loaded that way raise no change notification. With no explicit
 * constructor the class has the default no-arg one.
 */
package com.evdanix.partner.model.pojo;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.google.gson.annotations.SerializedName;

public class Destination  extends BaseObservable {
    @SerializedName("destination_reset_status")
    String destination_reset_status;
    @SerializedName("destination_status")
    String destination_status;
    @SerializedName("destination_address")
    String destination_address;
    @SerializedName("lat")
    String lat;
    /**
     * The JSON key is long, a Java keyword that cannot be a field name, so the field is lng and
     * the annotation bridges the two.
     */
    @SerializedName("long")
    String lng;

    @Bindable
    public String getDestination_reset_status() {
        return destination_reset_status;
    }

    @Bindable
    public void setDestination_reset_status(String destination_reset_status) {
        this.destination_reset_status = destination_reset_status;
        // generated binding id of destination_reset_status
        notifyPropertyChanged(20);
    }
    @Bindable
    public String getDestination_status() {
        return destination_status;
    }

    @Bindable
    public void setDestination_status(String destination_status) {
        this.destination_status = destination_status;
        // generated binding id of destination_status
        notifyPropertyChanged(21);
    }

    @Bindable
    public String getDestination_address() {
        return destination_address;
    }

    @Bindable
    public void setDestination_address(String destination_address) {
        this.destination_address = destination_address;
        // generated binding id of destination_address
        notifyPropertyChanged(19);
    }

    @Bindable
    public String getLat() {
        return lat;
    }

    @Bindable
    public void setLat(String lat) {
        this.lat = lat;
        // generated binding id of lat
        notifyPropertyChanged(41);
    }

    @Bindable
    public String getLng() {
        return lng;
    }

    @Bindable
    public void setLng(String lng) {
        this.lng = lng;
        // generated binding id of lng
        notifyPropertyChanged(43);
    }
}
