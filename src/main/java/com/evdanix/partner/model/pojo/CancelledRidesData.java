/*
 * Gson target for one page of cancelled rides, holding the page count and that page's rows.
 */
package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of cancelled rides: {"totalPages":"N","result":[...]}.
 */
public class CancelledRidesData {
    /**
     * totalPages arrives as a string, so callers must parse it before comparing it with a page
     * index; if the key is missing, it stays null.
     */
    @SerializedName("totalPages")
    String totalPages;
    @SerializedName("result")
    List<CancelledRidesResult> result;

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public List<CancelledRidesResult> getResult() {
        return result;
    }

    public void setResult(List<CancelledRidesResult> result) {
        this.result = result;
    }
}
