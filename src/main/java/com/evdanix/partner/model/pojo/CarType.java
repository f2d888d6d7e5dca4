/*
 * Holds one vehicle category's id, type, name and pricing values as Strings mapped from JSON keys
 * by Gson, with plain getters and setters for each field.
 */
package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

public class CarType {
    @SerializedName("id")
    String id;
    @SerializedName("type")
    String type;
    /**
     * Rate, fees and base fare are text, not numbers; anything computing a fare must parse them
     * and cope with a null from a missing key.
     */
    @SerializedName("rate_per_km")
    String rate_per_km;
    @SerializedName("name")
    String name;
    @SerializedName("cancellation_fees")
    String cancellation_fees;
    /**
     * The JSON key, field and accessor names all share the spelling insuarance_fees, and Gson
     * matches the key exactly, so renaming one side breaks the mapping.
     */
    @SerializedName("insuarance_fees")
    String insuarance_fees;
    @SerializedName("base_fare")
    String base_fare;


    /**
     * Arguments follow declaration order; with seven String parameters the compiler cannot catch
     * two swapped values.
     */
    public CarType(String id, String type, String rate_per_km, String name, String cancellation_fees, String insuarance_fees, String base_fare) {
        this.id = id;
        this.type = type;
        this.rate_per_km = rate_per_km;
        this.name = name;
        this.cancellation_fees = cancellation_fees;
        this.insuarance_fees = insuarance_fees;
        this.base_fare = base_fare;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRate_per_km() {
        return rate_per_km;
    }

    public void setRate_per_km(String rate_per_km) {
        this.rate_per_km = rate_per_km;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCancellation_fees() {
        return cancellation_fees;
    }

    public void setCancellation_fees(String cancellation_fees) {
        this.cancellation_fees = cancellation_fees;
    }

    public String getInsuarance_fees() {
        return insuarance_fees;
    }

    public void setInsuarance_fees(String insuarance_fees) {
        this.insuarance_fees = insuarance_fees;
    }

    public String getBase_fare() {
        return base_fare;
    }

    public void setBase_fare(String base_fare) {
        this.base_fare = base_fare;
    }
}
