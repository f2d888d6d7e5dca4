/*
 * Carries aggregate ride and earnings figures from a JSON summary, each read by Gson into the
 * String field named by its @SerializedName key. Counts and money alike are kept as received, so
 * totals, percentages or charts built from them need parsing first. Getters and setters only
 * return or replace single fields, and a key absent from the JSON leaves its field null.
 */
package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Only the all-arguments constructor is declared, so Gson normally creates instances without
 * calling it and writes the fields directly.
 */
public class SummaryInfo {

    /**
     * The blank line between each annotation and its field does not detach them, because the
     * annotation still binds to the next declaration.
     */
    @SerializedName("total_rides")

    String total_rides;
    @SerializedName("revenue")

    String revenue;
    @SerializedName("commission_amount")

    String commission_amount;
    @SerializedName("insurance_amount")

    String insurance_amount;
    @SerializedName("tax_amount")

    String tax_amount;
    /**
     * Nothing here derives total_earning from revenue minus commission, insurance and tax. Each
     * arrives as its own value and need not agree with such a sum.
     */
    @SerializedName("total_earning")

    String total_earning;
    @SerializedName("schedule_ride")

    String schedule_ride;
    /**
     * Paid, unpaid and overall cancelled counts come from separate keys, and cancelled_ride is not
     * computed from the other two: "3" and "2" do not produce "5" here.
     */
    @SerializedName("paid_cancelled_ride")

    String paid_cancelled_ride;
    @SerializedName("unpaid_cancelled_ride")

    String unpaid_cancelled_ride;
    @SerializedName("cancelled_ride")

    String cancelled_ride;
    /**
     * Weekly, monthly and yearly counts are independent values, and none is summed from another.
     */
    @SerializedName("weekly_ride")

    String weekly_ride;
    @SerializedName("monthly_ride")

    String monthly_ride;
    @SerializedName("yearly_ride")

    String yearly_ride;

    /**
     * Assigns the 13 String parameters in the same order as the field declarations. Since all of
     * them are Strings, swapped arguments compile without error.
     */
    public SummaryInfo(String total_rides, String revenue, String commission_amount, String insurance_amount, String tax_amount, String total_earning, String schedule_ride, String paid_cancelled_ride, String unpaid_cancelled_ride, String cancelled_ride, String weekly_ride, String monthly_ride, String yearly_ride) {
        this.total_rides = total_rides;
        this.revenue = revenue;
        this.commission_amount = commission_amount;
        this.insurance_amount = insurance_amount;
        this.tax_amount = tax_amount;
        this.total_earning = total_earning;
        this.schedule_ride = schedule_ride;
        this.paid_cancelled_ride = paid_cancelled_ride;
        this.unpaid_cancelled_ride = unpaid_cancelled_ride;
        this.cancelled_ride = cancelled_ride;
        this.weekly_ride = weekly_ride;
        this.monthly_ride = monthly_ride;
        this.yearly_ride = yearly_ride;
    }

    public String getTotal_rides() {
        return total_rides;
    }

    public void setTotal_rides(String total_rides) {
        this.total_rides = total_rides;
    }

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public String getCommission_amount() {
        return commission_amount;
    }

    public void setCommission_amount(String commission_amount) {
        this.commission_amount = commission_amount;
    }

    public String getInsurance_amount() {
        return insurance_amount;
    }

    public void setInsurance_amount(String insurance_amount) {
        this.insurance_amount = insurance_amount;
    }

    public String getTax_amount() {
        return tax_amount;
    }

    public void setTax_amount(String tax_amount) {
        this.tax_amount = tax_amount;
    }

    /**
     * Returns the earning text as received, so callers parse it before any arithmetic.
     */
    public String getTotal_earning() {
        return total_earning;
    }

    public void setTotal_earning(String total_earning) {
        this.total_earning = total_earning;
    }

    public String getSchedule_ride() {
        return schedule_ride;
    }

    public void setSchedule_ride(String schedule_ride) {
        this.schedule_ride = schedule_ride;
    }

    public String getPaid_cancelled_ride() {
        return paid_cancelled_ride;
    }

    public void setPaid_cancelled_ride(String paid_cancelled_ride) {
        this.paid_cancelled_ride = paid_cancelled_ride;
    }

    public String getUnpaid_cancelled_ride() {
        return unpaid_cancelled_ride;
    }

    public void setUnpaid_cancelled_ride(String unpaid_cancelled_ride) {
        this.unpaid_cancelled_ride = unpaid_cancelled_ride;
    }

    public String getCancelled_ride() {
        return cancelled_ride;
    }

    public void setCancelled_ride(String cancelled_ride) {
        this.cancelled_ride = cancelled_ride;
    }

    public String getWeekly_ride() {
        return weekly_ride;
    }

    public void setWeekly_ride(String weekly_ride) {
        this.weekly_ride = weekly_ride;
    }

    public String getMonthly_ride() {
        return monthly_ride;
    }

    public void setMonthly_ride(String monthly_ride) {
        this.monthly_ride = monthly_ride;
    }

    public String getYearly_ride() {
        return yearly_ride;
    }

    /**
     * Like every setter here, stores the text without parsing or range checks.
     */
    public void setYearly_ride(String yearly_ride) {
        this.yearly_ride = yearly_ride;
    }
}
