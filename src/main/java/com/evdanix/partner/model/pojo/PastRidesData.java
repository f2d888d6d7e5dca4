package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of past rides: {"totalPages":"N","result":[...]}. totalPages is parsed as an int by
 * the paging data source.
 */
public class PastRidesData {
    /**
     * Text that the paging source parses as an int, so null or non-numeric text fails that parse.
     */
    @SerializedName("totalPages")
    String totalPages;
    /**
     * Null when the key is absent.
     */
    @SerializedName("result")
    List<PastRidesResult> result;

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public List<PastRidesResult> getResult() {
        return result;
    }

    public void setResult(List<PastRidesResult> result) {
        this.result = result;
    }
}
