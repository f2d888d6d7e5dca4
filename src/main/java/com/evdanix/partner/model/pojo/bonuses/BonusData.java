/*
 * Top level of a bonus response as Gson reads it: nested driver bonus details, an activation flag
 * with its message, a date range and a message, with four getters marked @Bindable for layouts.
 */
package com.evdanix.partner.model.pojo.bonuses;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.google.gson.annotations.SerializedName;

public class BonusData extends BaseObservable {
    @SerializedName("driverData")
    DriverData driverData;
    /**
     * A primitive boolean: a missing or null key leaves false, and a JSON string value is parsed
     * so only "true", in any letter case, yields true.
     */
    @SerializedName("bonus_activation")
    boolean bonus_activation;
    @SerializedName("bonus_activation_msg")
    String bonus_activation_msg;
    /**
     * These dates are separate from the same-named keys inside driverData; Gson fills each from
     * its own level of the JSON.
     */
    @SerializedName("fromDate")
    String fromDate;
    @SerializedName("toDate")
    String toDate;
    @SerializedName("msg")
    String msg;

    public boolean isBonus_activation() {
        return bonus_activation;
    }

    public void setBonus_activation(boolean bonus_activation) {
        this.bonus_activation = bonus_activation;
    }

    public String getBonus_activation_msg() {
        return bonus_activation_msg;
    }

    public void setBonus_activation_msg(String bonus_activation_msg) {
        this.bonus_activation_msg = bonus_activation_msg;
    }

    @Bindable
    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    @Bindable
    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    @Bindable
    public DriverData getDriverData() {
        return driverData;
    }

    public void setDriverData(DriverData driverData) {
        this.driverData = driverData;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Bindable
    public String getMsg() {
        return msg;
    }
}
