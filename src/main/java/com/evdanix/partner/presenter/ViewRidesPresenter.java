/*
 * Declares fetching weekly, monthly and yearly ride data by user id. Each fetch has its own
 * callback taking a Retrofit response of the matching list type, and three further callbacks take
 * a message.
 */
package com.evdanix.partner.presenter;

import com.evdanix.partner.model.pojo.MonthlyRides;
import com.evdanix.partner.model.pojo.WeeklyRides;
import com.evdanix.partner.model.pojo.YearRides;

import java.util.List;

import retrofit2.Response;

public interface ViewRidesPresenter {
    /**
     * Takes the driver's user id, as the weekly and yearly calls do.
     */
    void onGetMonthlyRides(String userId);

    void onSuccessGetMonthlyRides(Response<List<MonthlyRides>> response);

    void onGetYearlyRides(String userId);

    void onSuccessGetYearlyRides(Response<List<YearRides>> response);

    void onGetWeeklyRides(String userId);

    /**
     * Named onSuccessful rather than onSuccess, unlike the monthly and yearly callbacks.
     */
    void onSuccessfulGetWeeklyRides(Response<List<WeeklyRides>> response);

    void onDisplayMsg(String message);

    void onTokenExpired(String message);

    void onServerMaintenanceError(String message);
}
