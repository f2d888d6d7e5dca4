package com.evdanix.partner.model;

/**
 * Loads the summary for the user id.
 */
public interface SummaryModel {
    void onGetSummary(String userId);
}
