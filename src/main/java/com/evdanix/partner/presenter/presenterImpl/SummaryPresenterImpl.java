/*
 * Thin relay between SummaryView and SummaryModelImpl. onGetSummary starts the request, and every
 * other method passes an outcome to the view unchanged, with no progress handling or state of its
 * own.
 */
package com.evdanix.partner.presenter.presenterImpl;

import com.evdanix.partner.View.Views.SummaryView;
import com.evdanix.partner.model.SummaryModel;
import com.evdanix.partner.model.modelImpl.SummaryModelImpl;
import com.evdanix.partner.model.pojo.SummaryInfo;
import com.evdanix.partner.presenter.SummaryPresenter;

import java.util.List;

import retrofit2.Response;

/**
 * Loads the summary for a user id and forwards the list response, messages, token expiry and
 * maintenance errors to SummaryView.
 */
public class SummaryPresenterImpl implements SummaryPresenter {
    SummaryView summaryView;
    SummaryModel summaryModel;

    public SummaryPresenterImpl(SummaryView summaryView) {
        this.summaryView = summaryView;
        // The model is built with this presenter, so it holds a reference back to it for the
        // callbacks below. The view is assigned first, so those callbacks find it set.
        summaryModel=new SummaryModelImpl(this);
    }

    @Override
    public void onGetSummary(String userId) {
        summaryModel.onGetSummary(userId);
    }

    @Override
    public void onDisplayMsg(String msg) {
        summaryView.onDisplayMsg(msg);
    }

    @Override
    public void onSuccessGetSummary(Response<List<SummaryInfo>> listResponse) {
        summaryView.onSuccessGetSummary(listResponse);
    }

    @Override
    public void onTokenExpired(String msg) {
        summaryView.onTokenExpired(msg);
    }

    @Override
    public void onServerMaintenanceError(String msg) {
        summaryView.onServerMaintenanceError(msg);
    }
}
