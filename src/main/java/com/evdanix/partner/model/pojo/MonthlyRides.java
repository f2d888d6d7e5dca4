/*
 * Holds one set of ride totals and money figures (ride count, revenue, commission, insurance, tax
 * and earnings) plus counts of cancelled rides split into paid and unpaid, each as a String Gson
 * reads from the annotated JSON key. The class does no arithmetic: totals such as total_earning
 * and cancelled_ride are stored as received, not derived from the other fields. Getters and
 * setters only read and write the matching field.
 */
package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

public class MonthlyRides {
    /**
     * total_rides is a count held as text; callers needing a number must parse it, and a missing
     * key leaves it null.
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
    @SerializedName("total_earning")
    String total_earning;
    /**
     * Nothing here checks that paid_cancelled_ride plus unpaid_cancelled_ride equals
     * cancelled_ride; for example values 2, 1 and 5 are kept as given.
     */
    @SerializedName("paid_cancelled_ride")
    String paid_cancelled_ride;
    @SerializedName("unpaid_cancelled_ride")
    String unpaid_cancelled_ride;
    @SerializedName("cancelled_ride")
    String cancelled_ride;

    /**
     * Arguments follow field declaration order; all nine are Strings, so the compiler cannot catch
     * a swapped pair.
     */
    public MonthlyRides(String total_rides, String revenue, String commission_amount, String insurance_amount, String tax_amount, String total_earning, String paid_cancelled_ride, String unpaid_cancelled_ride, String cancelled_ride) {
        this.total_rides = total_rides;
        this.revenue = revenue;
        this.commission_amount = commission_amount;
        this.insurance_amount = insurance_amount;
        this.tax_amount = tax_amount;
        this.total_earning = total_earning;
        this.paid_cancelled_ride = paid_cancelled_ride;
        this.unpaid_cancelled_ride = unpaid_cancelled_ride;
        this.cancelled_ride = cancelled_ride;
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

    public String getTotal_earning() {
        return total_earning;
    }

    public void setTotal_earning(String total_earning) {
        this.total_earning = total_earning;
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
}
