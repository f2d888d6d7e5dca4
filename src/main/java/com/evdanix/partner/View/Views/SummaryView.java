/*
 * Callbacks for a summary screen: one gets the Retrofit Response with a SummaryInfo list, and
 * three take a message string.
 */
package com.evdanix.partner.View.Views;

import com.evdanix.partner.model.pojo.SummaryInfo;

import java.util.List;

import retrofit2.Response;

public interface SummaryView
{
    void onDisplayMsg(String message);
    void onSuccessGetSummary(Response<List<SummaryInfo>> response);
    void onServerMaintenanceError(String message);
    void onTokenExpired(String message);
}
