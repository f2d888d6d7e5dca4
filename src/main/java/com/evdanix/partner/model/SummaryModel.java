package com.evdanix.partner.model;

/**
 * Loads the summary with the access token.
 */
public interface SummaryModel {
    void onGetSummary(String accessToken);
}
