/*
 * Presenter for ride work done from a foreground service. It covers accepting, rejecting and
 * cancelling rides, location updates with or without a ride id, waiting, pick-up, drop and payment
 * confirmation. It also handles review submission and a fake-GPS call. Each request goes to a
 * model built with a reference to this presenter, and each reply or message is relayed to the view
 * unchanged. Nothing is stored between calls besides the view and model references.
 */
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

public class ForegroundServicePresenterImpl implements ForegroundServicePresenter {
    ForegroundServiceView foregroundServiceView;
    ForegroundServiceModel foregroundServiceModel;

    public ForegroundServicePresenterImpl(ForegroundServiceView foregroundServiceView) {
        this.foregroundServiceView = foregroundServiceView;
        this.foregroundServiceModel = new ForegroundServiceModelImpl(this);
    }

    @Override
    public void onAcceptRideRequest(String driver_id, String ride_id) {
        // Ids come in driver first, then ride, while onRejectRideRequest, onCancelRide and
        // onWaitingForPickUp take the ride id first, so callers must match each method's order.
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
    public void onSetFakeGpsCall(String driverId) {
        foregroundServiceModel.onSetFakeGpsCall(driverId);
    }

    @Override
    public void onLocationUpdate(String driverId, String latitude, String longitude) {
        // Coordinates travel as strings, not numbers, and no parsing or range check happens here,
        // so an empty or malformed value reaches the model as is.
        foregroundServiceModel.onLocationUpdate(driverId, latitude, longitude);

    }

    @Override
    public void onRideLocationUpdate(String driverId, String lat, String lng, String rideId) {
        // Same shape as onLocationUpdate, with the ride id added as a fourth argument.
        foregroundServiceModel.onRideLocationUpdate(driverId, lat, lng, rideId);

    }

    @Override
    public void onRejectRideRequest(String rideId, String driverId) {
        foregroundServiceModel.onRejectRideRequest(rideId,driverId);

    }

    @Override
    public void onSuccessRideRejected(Response<ResponseBody> suucess) {
        // Two reject relays exist: this one feeds the view's onSuccessRideRejected, and
        // onSuccessRejectRide feeds onSuccessRejectRide. Both take a ResponseBody reply and must
        // not be swapped.
        foregroundServiceView.onSuccessRideRejected(suucess);

    }

    @Override
    public void onSubmitRideReview(String rideId, String rating, String comment) {
        // Rating and comment are strings; an empty comment or out-of-range rating is not filtered
        // here.
        foregroundServiceModel.onSubmitRideReview(rideId, rating, comment);
    }

    @Override
    public void onSuccessfulReviewSubmitted(Response<ResponseBody> success) {
        foregroundServiceView.onSuccessfulReviewSubmitted(success);

    }

    @Override
    public void onCancelRide(String rideId, String driverId, String reason) {
        foregroundServiceModel.onCancelRide(rideId,driverId,reason);

    }

    @Override
    public void onSuccessCancelRide(Response<ResponseBody> success) {
        foregroundServiceView.onSuccessCancelRide(success);


    }

    @Override
    public void onPickedUpRide(String ride_id, String driver_id, String latitude, String longitude) {
        // Pick-up sends the ride and driver ids with the position, and the typed PickedUpRide
        // reply is relayed by onSuccessPickupRide.
        foregroundServiceModel.onPickedUpRide(ride_id, driver_id, latitude, longitude);

    }

    @Override
    public void onSuccessPickupRide(Response<PickedUpRide> pickedUpRide) {
        foregroundServiceView.onSuccessPickupRide(pickedUpRide);

    }

    @Override
    public void onWaitingForPickUp(String rideId, String driverId) {
        foregroundServiceModel.onWaitingForPickUp(rideId,driverId);
    }

    @Override
    public void onSuccessWaitingForPickUp(Response<WaitingForPickUp> success) {
        foregroundServiceView.onSuccessWaitingForPickUp(success);

    }

    @Override
    public void onConfirmPayment(String driver_id, String ride_id, String fare) {
        // Fare is a string forwarded unchanged; no rounding or currency handling is done here.
        foregroundServiceModel.onConfirmPayment(driver_id,ride_id,fare);
    }

    @Override
    public void onSuccessConfirmPayment(Response<PaymentCompleted> success) {
        foregroundServiceView.onSuccessConfirmPayment(success);

    }

    @Override
    public void onDropRide(String ride_id, String driver_id, String latitude, String longitude, String ride_path) {
        // ride_path goes after the drop position as one string, and this class neither builds nor
        // checks it.
        foregroundServiceModel.onDropRide(ride_id,driver_id,latitude,longitude,ride_path);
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
