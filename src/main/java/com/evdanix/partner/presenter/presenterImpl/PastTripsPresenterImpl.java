/*
 * Two request paths exist side by side, getPaginatedPastRides and getPastTripsPagination, and each
 * has its own success callback on the view. A caller must pair each request with the view method
 * that handles its result. Messages, token expiry and maintenance errors are shared by both paths.
 */
package com.evdanix.partner.presenter.presenterImpl;

import com.evdanix.partner.View.Views.PastTripsView;
import com.evdanix.partner.model.PastTripsModel;
import com.evdanix.partner.model.modelImpl.PastTripsModelmpl;
import com.evdanix.partner.model.pojo.PastRidesData;
import com.evdanix.partner.presenter.PastTripsPresenter;

import retrofit2.Response;

/**
 * Forwards past-ride requests to PastTripsModelmpl and sends results to PastTripsView; both
 * request methods take the driver id and page as strings.
 */
public class PastTripsPresenterImpl implements PastTripsPresenter {
    PastTripsView pastTripsView;
    PastTripsModel pastTripsModel;

    public PastTripsPresenterImpl(PastTripsView pastTripsView){
        this.pastTripsView=pastTripsView;
        // The model is handed this presenter, which gives it the callback methods below for
        // reporting results.
        pastTripsModel=new PastTripsModelmpl(this);
    }

    @Override
    public void onDisplayMsg(String msg) {
        pastTripsView.onDisplayMsg(msg);
    }

    /**
     * Nothing here hides a progress indicator, unlike the notification and referral presenters;
     * any such handling is left to the view.
     */
    @Override
    public void onTokenExpired(String msg) {
        pastTripsView.onTokenExpired(msg);
    }

    @Override
    public void getPaginatedPastRides(String driverId, String page) {
        pastTripsModel.getPaginatedPastRides(driverId,page);
    }

    @Override
    public void onSuccessGetPaginatedPastRides(Response<PastRidesData> response) {
        pastTripsView.onSuccessGetPaginatedPastRides(response);
    }

    @Override
    public void getPastTripsPagination(String driverId, String page) {
        pastTripsModel.getPastTripsPagination(driverId,page);
    }

    @Override
    public void onSuccessGetPastTripsPagination(Response<PastRidesData> response) {
        pastTripsView.onSuccessGetPastTripsPagination(response);
    }

    @Override
    public void onServerMaintenanceError(String msg) {
        pastTripsView.onServerMaintenanceError(msg);
    }
}
