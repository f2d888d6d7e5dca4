package com.evdanix.partner.presenter.presenterImpl;

import com.evdanix.partner.View.Views.ForegroundServiceView;
import com.evdanix.partner.model.ForegroundServiceModel;
import com.evdanix.partner.model.modelImpl.ForegroundServiceModelImpl;
import com.evdanix.partner.model.pojo.AcceptRide;
import com.evdanix.partner.model.pojo.DropRide;
import com.evdanix.partner.model.pojo.PaymentCompleted;
import com.evdanix.partner.model.pojo.PickedUpRide;
import com.evdanix.partner.model.pojo.WaitingForPickUp;
import com.evdanix.partner.presenter.ForegroundServicePresenter;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Presenter for the ride flow driven by the foreground service: accept, wait, pickup, drop,
 * payment, review, reject and cancel. It also handles location updates. Each model result is
 * passed to the view unchanged.
 */
public class ForegroundServicePresenterImpl implements ForegroundServicePresenter {
    ForegroundServiceView foregroundServiceView;
    ForegroundServiceModel foregroundServiceModel;

    public ForegroundServicePresenterImpl(ForegroundServiceView foregroundServiceView) {
        this.foregroundServiceView = foregroundServiceView;
        // The model gets this presenter as its listener. The view field is set first so that early
        // callbacks can reach it.
        this.foregroundServiceModel = new ForegroundServiceModelImpl(this);
    }

    @Override
    public void onAcceptRideRequest(String driver_id, String ride_id) {
        foregroundServiceModel.onAcceptRideRequest(driver_id,ride_id);

    }

    @Override
    public void onDisplayMessage(String message) {
        foregroundServiceView.onDisplayMessage(message);
    }

    @Override
    public void onSuccessAcceptRide(Response<AcceptRide> acceptRide) {
        foregroundServiceView.onSuccessAcceptRide(acceptRide);
    }

    @Override
    public void onSetFakeGpsCall(String token) {
        foregroundServiceModel.onSetFakeGpsCall(token);
    }

    @Override
    public void onLocationUpdate(String token, String latitude, String longitude) {
        foregroundServiceModel.onLocationUpdate(token, latitude, longitude);

    }

    @Override
    public void onRideLocationUpdate(String token, String ride_id, String lat, String lng) {
        foregroundServiceModel.onRideLocationUpdate(token, ride_id, lat, lng);

    }

    @Override
    public void onRejectRideRequest(String usertoken, String reason) {
        foregroundServiceModel.onRejectRideRequest(usertoken,reason);

    }

    @Override
    public void onSuccessRideRejected(Response<ResponseBody> suucess) {
        foregroundServiceView.onSuccessRideRejected(suucess);

    }

    @Override
    public void onSubmitRideReview(String rating, String review, String token) {
        foregroundServiceModel.onSubmitRideReview(rating, review, token);
    }

    @Override
    public void onSuccessfulReviewSubmitted(Response<ResponseBody> success) {
        foregroundServiceView.onSuccessfulReviewSubmitted(success);

    }

    @Override
    public void onCancelRide(String usertoken, String rideId, String reason) {
        foregroundServiceModel.onCancelRide(usertoken,rideId,reason);

    }

    @Override
    public void onSuccessCancelRide(Response<ResponseBody> success) {
        foregroundServiceView.onSuccessCancelRide(success);


    }

    @Override
    public void onPickedUpRide(String token, String ride_id, String latitude, String longitude) {
        foregroundServiceModel.onPickedUpRide(token, ride_id, latitude, longitude);

    }

    @Override
    public void onSuccessPickupRide(Response<PickedUpRide> pickedUpRide) {
        foregroundServiceView.onSuccessPickupRide(pickedUpRide);

    }

    @Override
    public void onWaitingForPickUp(String usertoken, String rideId) {
        foregroundServiceModel.onWaitingForPickUp(usertoken,rideId);
    }

    @Override
    public void onSuccessWaitingForPickUp(Response<WaitingForPickUp> success) {
        foregroundServiceView.onSuccessWaitingForPickUp(success);

    }

    @Override
    public void onConfirmPayment(String token, String ride_id, String amount) {
        foregroundServiceModel.onConfirmPayment(token,ride_id,amount);
    }

    @Override
    public void onSuccessConfirmPayment(Response<PaymentCompleted> success) {
        foregroundServiceView.onSuccessConfirmPayment(success);

    }

    @Override
    public void onDropRide(String token, String ride_id, String latitude, String longitude, String distance) {
        foregroundServiceModel.onDropRide(token,ride_id,latitude,longitude,distance);
    }

    @Override
    public void onSuccessDropRide(Response<DropRide> success) {
        foregroundServiceView.onSuccessDropRide(success);

    }

    @Override
    public void onSuccessRejectRide(Response<ResponseBody> success) {
        foregroundServiceView.onSuccessRejectRide(success);

    }
    @Override

    public void onServerMaintenanceError(String message) {
        foregroundServiceView.onServerMaintenanceError(message);

    }


}
