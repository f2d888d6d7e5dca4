/*
 * Presenter for today's earnings. getTodayEarnings hands a user id to a model built around this
 * presenter. The other methods relay the resulting TodayEarning list, messages, token-expiry
 * notices and maintenance notices to the view unchanged.
 */
package com.evdanix.partner.presenter.presenterImpl;

import com.evdanix.partner.View.Views.EarningsView;
import com.evdanix.partner.model.EarningsModel;
import com.evdanix.partner.model.modelImpl.EarningsModelmpl;
import com.evdanix.partner.model.pojo.TodayEarning;
import com.evdanix.partner.presenter.EarningsPresenter;

import java.util.List;

import retrofit2.Response;

public class EarningsPresenterImpl implements EarningsPresenter {
    EarningsView earningsView;
    EarningsModel earningsModel;

    public EarningsPresenterImpl(EarningsView earningsView) {
        this.earningsView = earningsView;
        this.earningsModel = new EarningsModelmpl(this);
    }


    @Override
    public void getTodayEarnings(String userId) {
        // The presenter's getTodayEarnings maps to the model's onGetTodayEarnings, so a rename on
        // either interface must be mirrored here.
        earningsModel.onGetTodayEarnings(userId);

    }

    @Override
    public void onDisplayMsg(String message) {
        earningsView.onDisplayMsg(message);
    }

    @Override
    public void onSuccessGetTodayEarnings(Response<List<TodayEarning>> todayEarnings) {
        earningsView.onSuccessGetTodayEarnings(todayEarnings);

    }

    @Override
    public void onTokenExpired(String message) {
        earningsView.onTokenExpired(message);

    }

    @Override
    public void onServerMaintenanceError(String message) {
        earningsView.onServerMaintenanceError(message);


    }
}
