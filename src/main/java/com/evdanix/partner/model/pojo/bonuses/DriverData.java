/*
 * Groups a driver's bonus progress for one period: the nested driver, a completion rate with its
 * required value, a per-day list of hours, the date range, whether a bonus was paid last week and
 * the bonus amount. Gson builds it from the JSON under the annotated keys, and all getters are
 * @Bindable for layouts.
 */
package com.evdanix.partner.model.pojo.bonuses;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DriverData extends BaseObservable {
    @SerializedName("driver")
    Driver driver;
    @SerializedName("completionRate")
    String completionRate;
    /**
     * Gson fills this List with one element per JSON array entry, in array order; a missing key
     * leaves null rather than an empty list, so callers iterating it must check for null.
     */
    @SerializedName("hoursData")
    List<HoursData> hoursData;
    @SerializedName("fromDate")
    String fromDate;
    @SerializedName("toDate")
    String toDate;
    @SerializedName("bonusPaidInLastWeek")
    boolean bonusPaidInLastWeek;
    @SerializedName("bonusAmount")
    String bonusAmount;
    /**
     * The key string must match the server's spelling exactly; the rate stays text, so comparing
     * it with completionRate needs both parsed first.
     */
    @SerializedName("requiredComplationRate")
    String requiredComplationRate;

    @Bindable
    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    @Bindable
    public String getCompletionRate() {
        return completionRate;
    }

    public void setCompletionRate(String completionRate) {
        this.completionRate = completionRate;
    }

    @Bindable
    public List<HoursData> getHoursData() {
        return hoursData;
    }

    public void setHoursData(List<HoursData> hoursData) {
        this.hoursData = hoursData;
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
    public boolean isBonusPaidInLastWeek() {
        return bonusPaidInLastWeek;
    }

    public void setBonusPaidInLastWeek(boolean bonusPaidInLastWeek) {
        this.bonusPaidInLastWeek = bonusPaidInLastWeek;
    }

    @Bindable
    public String getBonusAmount() {
        return bonusAmount;
    }

    public void setBonusAmount(String bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    @Bindable
    public String getRequiredComplationRate() {
        return requiredComplationRate;
    }

    public void setRequiredComplationRate(String requiredComplationRate) {
        this.requiredComplationRate = requiredComplationRate;
    }
}
