package com.evdanix.partner.presenter;

import com.evdanix.partner.model.pojo.MonthlyRides;
import com.evdanix.partner.model.pojo.WeeklyRides;
import com.evdanix.partner.model.pojo.YearRides;

import java.util.List;

import retrofit2.Response;

/**
 * Contract for monthly, yearly and weekly ride lists, each requested by page.
 */
public interface ViewRidesPresenter {
    /**
     * Takes a page string but no token, unlike most other presenters.
     */
    void onGetMonthlyRides(String page);

    void onSuccessGetMonthlyRides(Response<List<MonthlyRides>> response);

    void onGetYearlyRides(String page);

    void onSuccessGetYearlyRides(Response<List<YearRides>> response);

    void onGetWeeklyRides(String page);

    /**
     * Named onSuccessful instead of onSuccess, unlike its monthly and yearly siblings.
     */
    void onSuccessfulGetWeeklyRides(Response<List<WeeklyRides>> response);

    void onDisplayMsg(String message);

    void onTokenExpired(String message);

    void onServerMaintenanceError(String message);
}
