/*
 * Three separate request and response pairs share one model and one view. onGetWeeklyRides,
 * onGetMonthlyRides and onGetYearlyRides each go to ViewRidesModelImpl, and each result returns
 * through a success callback typed to that period's list. Token expiry, messages and maintenance
 * errors are common to all three, so the view cannot tell from them which period failed.
 */
package com.evdanix.partner.presenter.presenterImpl;

import com.evdanix.partner.View.Views.ViewRidesView;
import com.evdanix.partner.model.ViewRidesModel;
import com.evdanix.partner.model.modelImpl.ViewRidesModelImpl;
import com.evdanix.partner.model.pojo.MonthlyRides;
import com.evdanix.partner.model.pojo.WeeklyRides;
import com.evdanix.partner.model.pojo.YearRides;
import com.evdanix.partner.presenter.ViewRidesPresenter;

import java.util.List;

import retrofit2.Response;

/**
 * Loads weekly, monthly and yearly ride lists, each keyed by the user id, and routes each to
 * its own view callback.
 */
public class ViewRidesPresenterImpl implements ViewRidesPresenter {
    ViewRidesView viewRidesView;
    ViewRidesModel viewRidesModel;
    public ViewRidesPresenterImpl(ViewRidesView viewRidesView){
        this.viewRidesView=viewRidesView;
        // Receives this presenter, so the model can call the success and error methods below.
        viewRidesModel=new ViewRidesModelImpl(this);
    }

    @Override
    public void onGetWeeklyRides(String userId) {
        viewRidesModel.onGetWeeklyRides(userId);
    }

    /**
     * Spelled onSuccessful, unlike the monthly and yearly callbacks named onSuccess; the name must
     * match the interface and the view exactly.
     */
    @Override
    public void onSuccessfulGetWeeklyRides(Response<List<WeeklyRides>> listResponse) {
        viewRidesView.onSuccessfulGetWeeklyRides(listResponse);
    }

    @Override
    public void onTokenExpired(String msg) {
        viewRidesView.onTokenExpired(msg);
    }

    @Override
    public void onDisplayMsg(String msg) {
        viewRidesView.onDisplayMsg(msg);
    }

    @Override
    public void onGetMonthlyRides(String userId) {
        viewRidesModel.onGetMonthlyRides(userId);
    }

    @Override
    public void onGetYearlyRides(String userId) {
        viewRidesModel.onGetYearlyRides(userId);
    }

    @Override
    public void onSuccessGetMonthlyRides(Response<List<MonthlyRides>> listResponse) {
        viewRidesView.onSuccessGetMonthlyRides(listResponse);
    }

    @Override
    public void onSuccessGetYearlyRides(Response<List<YearRides>> listResponse) {
        viewRidesView.onSuccessGetYearlyRides(listResponse);
    }

    @Override
    public void onServerMaintenanceError(String msg) {
        viewRidesView.onServerMaintenanceError(msg);
    }
}
