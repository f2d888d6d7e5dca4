/*
 * Declares the ride steps driven from a foreground service: location updates, accepting or
 * rejecting a request, waiting for pickup, pickup, cancel, drop, payment confirmation and review.
 * Steps such as accept, pickup and drop take the ride and driver ids as strings. They have
 * callbacks receiving a Retrofit response, typed with a model such as AcceptRide or DropRide, or
 * with a raw ResponseBody.
 */
package com.evdanix.partner.presenter;

import com.evdanix.partner.model.pojo.AcceptRide;
import com.evdanix.partner.model.pojo.DropRide;
import com.evdanix.partner.model.pojo.PaymentCompleted;
import com.evdanix.partner.model.pojo.PickedUpRide;
import com.evdanix.partner.model.pojo.WaitingForPickUp;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface ForegroundServicePresenter {

    void onLocationUpdate(String driverId, String latitude, String longitude);

    void onDisplayMessage(String message);

    /**
     * Takes the driver id first and the ride id second, while reject, waiting, pickup, cancel and
     * drop take the ride id first. Both are plain strings, so callers must keep each method's
     * order.
     */
    void onAcceptRideRequest(String driverId, String rideId);

    void onSuccessAcceptRide(Response<AcceptRide> response);

    void onRejectRideRequest(String rideId, String driverId);

    void onSuccessRejectRide(Response<ResponseBody> response);

    void onWaitingForPickUp(String rideId, String driverId);

    void onSuccessWaitingForPickUp(Response<WaitingForPickUp> response);

    void onPickedUpRide(String rideId, String driverId, String latitude, String longitude);

    void onSuccessPickupRide(Response<PickedUpRide> response);

    void onSuccessCancelRide(Response<ResponseBody> response);

    void onCancelRide(String rideId, String driverId, String reason);

    /**
     * Takes the same coordinates as onLocationUpdate plus the ride id, which comes last.
     */
    void onRideLocationUpdate(String driverId, String latitude, String longitude, String rideId);

    /**
     * The ride path travels with the drop request as a string.
     */
    void onDropRide(String rideId, String driverId, String latitude, String longitude, String ridePath);

    void onSuccessDropRide(Response<DropRide> response);

    void onConfirmPayment(String driverId, String rideId, String fare);

    void onSuccessConfirmPayment(Response<PaymentCompleted> response);

    void onSubmitRideReview(String rideId, String rating, String comment);

    void onSuccessfulReviewSubmitted(Response<ResponseBody> response);

    void onServerMaintenanceError(String message);

    /**
     * Called with the driver id for the fake GPS case.
     */
    void onSetFakeGpsCall(String driverId);

    void onSuccessRideRejected(Response<ResponseBody> response);
}
