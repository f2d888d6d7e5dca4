/*
 * Presenter for cancelled rides. It builds its model with a reference to itself and forwards page
 * requests for a user to that model. It hands each reply or message to the view it was given,
 * without changing it. First-page and later-page requests travel through separate methods and come
 * back through separate success relays.
 */
package com.evdanix.partner.presenter.presenterImpl;

import com.evdanix.partner.View.Views.CancelTripsView;
import com.evdanix.partner.model.CancelTripsModel;
import com.evdanix.partner.model.modelImpl.CancelTripsModelmpl;
import com.evdanix.partner.model.pojo.CancelledRidesData;
import com.evdanix.partner.presenter.CancelTripsPresenter;

import retrofit2.Response;

public class CancelTripsPresenterImpl implements CancelTripsPresenter{
    CancelTripsView cancelTripsView;
    CancelTripsModel cancelTripsModel;

    public CancelTripsPresenterImpl(CancelTripsView cancelTripsView) {
        this.cancelTripsView = cancelTripsView;
        // The model is created here, once per presenter, and receives this presenter. No setter
        // exists to replace either the model or the view afterwards.
        this.cancelTripsModel = new CancelTripsModelmpl(this);
    }

    @Override
    public void onTokenExpired(String message) {
        cancelTripsView.onTokenExpired(message);

    }

    @Override
    public void onServerMaintenanceError(String message) {
        cancelTripsView.onServerMaintenanceError(message);

    }

    @Override
    public void onDisplayMsg(String message) {
        cancelTripsView.onDisplayMsg(message);

    }

    @Override
    public void getFirstPaginatedCancelledRides(String userId,String page) {
        // No check is made here on page, so a null or non-numeric value goes to the model as is.
        this.cancelTripsModel.getFirstPaginatedCancelledRides(userId,page);
    }

    @Override
    public void getPaginatedCancelledRides(String userId,String page) {
        this.cancelTripsModel.getPaginatedCancelledRides(userId,page);
    }

    @Override
    public void onSuccessFirstPaginationCancelledRides(Response<CancelledRidesData> cancelledRidesList) {
        // Status code and body are not inspected here; the whole Retrofit Response goes to the
        // view, which must tell success from an empty or failed reply.
        cancelTripsView.onSuccessFirstPaginationCancelledRides(cancelledRidesList);
    }

    @Override
    public void onSuccessPaginatedCancelledRides(Response<CancelledRidesData> cancelledRidesList) {
        cancelTripsView.onSuccessPaginatedCancelledRides(cancelledRidesList);
    }
}
