/*
 * Presenter for one ride's history details. getRideDetails passes a ride id to a model built with
 * a reference to this presenter. The relay methods pass the RideDetail list, messages,
 * token-expiry notices and maintenance errors to the view unchanged.
 */
package com.evdanix.partner.presenter.presenterImpl;

import com.evdanix.partner.View.Views.HistoryDetailsView;
import com.evdanix.partner.model.HistoryDetailsModel;
import com.evdanix.partner.model.modelImpl.HistoryDetailsModelImpl;
import com.evdanix.partner.model.pojo.RideDetail;
import com.evdanix.partner.presenter.HistoryDetailsPresenter;

import java.util.List;

import retrofit2.Response;

public class HistoryDetailsPresenterImpl implements HistoryDetailsPresenter {
    HistoryDetailsView historyDetailsView;
    HistoryDetailsModel historyDetailsModel;

    public HistoryDetailsPresenterImpl(HistoryDetailsView historyDetailsView) {
        this.historyDetailsView = historyDetailsView;
        this.historyDetailsModel = new HistoryDetailsModelImpl(this);
    }

    @Override
    public void getRideDetails(String rideId) {
        historyDetailsModel.getRideDetails(rideId);

    }

    @Override
    public void onDisplayMessage(String message) {
        historyDetailsView.onDisplayMessage(message);

    }

    @Override
    public void onTokenExpired(String message) {
        historyDetailsView.onTokenExpired(message);

    }

    @Override
    public void onSuccessGetRideDetails(Response<List<RideDetail>> rideDetail) {
        // A single ride's details arrive as a list inside the Response, and this presenter neither
        // picks an element nor checks for an empty list.
        historyDetailsView.onSuccessGetRideDetails(rideDetail);

    }

    @Override
    public void onServerMaintenanceError(String message) {
        historyDetailsView.onServerMaintenanceError(message);

    }
}
