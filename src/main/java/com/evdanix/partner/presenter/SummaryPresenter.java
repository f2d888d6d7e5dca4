/*
 * Declares fetching a summary for a user id, a callback receiving a Retrofit response of
 * SummaryInfo entries, and three message callbacks.
 */
package com.evdanix.partner.presenter;

import com.evdanix.partner.model.pojo.SummaryInfo;

import java.util.List;

import retrofit2.Response;

public interface SummaryPresenter {
    void onGetSummary(String userId);

    void onSuccessGetSummary(Response<List<SummaryInfo>> response);

    void onDisplayMsg(String message);

    void onTokenExpired(String message);

    void onServerMaintenanceError(String message);
}
