/*
 * Declares fetching today's earnings for a user id, a callback receiving a Retrofit response of
 * TodayEarning entries, and three callbacks that each take a message.
 */
package com.evdanix.partner.presenter;

import com.evdanix.partner.model.pojo.TodayEarning;

import java.util.List;

import retrofit2.Response;

public interface EarningsPresenter {
    void getTodayEarnings(String userId);

    void onSuccessGetTodayEarnings(Response<List<TodayEarning>>response);

    void onDisplayMsg(String message);

    void onTokenExpired(String message);

    void onServerMaintenanceError(String message);
}
