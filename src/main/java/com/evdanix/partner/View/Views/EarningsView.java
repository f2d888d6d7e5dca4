/*
 * Callbacks for an earnings screen: one gets the Retrofit Response with a TodayEarning list, and
 * three take a message string.
 */
package com.evdanix.partner.View.Views;

import com.evdanix.partner.model.pojo.TodayEarning;

import java.util.List;

import retrofit2.Response;

public interface EarningsView
{
    void onSuccessGetTodayEarnings(Response<List<TodayEarning>> response);
    void onDisplayMsg(String message);
    void onServerMaintenanceError(String message);
    void onTokenExpired(String message);
}
