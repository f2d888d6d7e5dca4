/*
 * Callbacks for rides over three periods: weekly, monthly and yearly results each arrive as a
 * Retrofit Response with a list of WeeklyRides, MonthlyRides or YearRides, and three callbacks
 * take a message string.
 */
package com.evdanix.partner.View.Views;

import com.evdanix.partner.model.pojo.MonthlyRides;
import com.evdanix.partner.model.pojo.WeeklyRides;
import com.evdanix.partner.model.pojo.YearRides;

import java.util.List;

import retrofit2.Response;

public interface ViewRidesView
{
    void onSuccessfulGetWeeklyRides(Response<List<WeeklyRides>> response);
    void onSuccessGetMonthlyRides(Response<List<MonthlyRides>> response);
    void onSuccessGetYearlyRides(Response<List<YearRides>> response);
    void onDisplayMsg(String message);

    void onServerMaintenanceError(String message);

    void onTokenExpired(String message);
}
