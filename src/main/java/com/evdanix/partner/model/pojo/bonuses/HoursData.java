/*
 * One day's entry in the hours list: date, day name, hours worked and hours required, each kept as
 * the text Gson reads and exposed through @Bindable getters.
 */
package com.evdanix.partner.model.pojo.bonuses;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.google.gson.annotations.SerializedName;

public class HoursData extends BaseObservable {
    @SerializedName("date")
    String date;
    /**
     * Both hour values are strings, so checking whether totalhours meets requiredHours needs
     * numeric parsing and a null check first.
     */
    @SerializedName("totalhours")
    String totalhours;
    @SerializedName("requiredHours")
    String requiredHours;
    @SerializedName("dayName")
    String dayName;

    @Bindable
    public String  getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Bindable
    public String getTotalhours() {
        return totalhours;
    }

    public void setTotalhours(String totalhours) {
        this.totalhours = totalhours;
    }

    @Bindable
    public String getRequiredHours() {
        return requiredHours;
    }

    public void setRequiredHours(String requiredHours) {
        this.requiredHours = requiredHours;
    }

    @Bindable
    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }
}
