package com.evdanix.partner.presenter;

import com.evdanix.partner.model.pojo.AcceptRide;
import com.evdanix.partner.model.pojo.DropRide;
import com.evdanix.partner.model.pojo.PaymentCompleted;
import com.evdanix.partner.model.pojo.PickedUpRide;
import com.evdanix.partner.model.pojo.WaitingForPickUp;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Contract for the ride flow run from the foreground service, from location updates through
 * accept, pickup, drop, payment and review.
 */
public interface ForegroundServicePresenter {

    /**
     * Coordinates are passed as strings, so parsing and checking fall to the implementation.
     */
    void onLocationUpdate(String driverId, String latitude, String longitude);

    void onDisplayMessage(String message);

    void onAcceptRideRequest(String driverId, String userId);

    void onSuccessAcceptRide(Response<AcceptRide> response);

    void onRejectRideRequest(String driverId, String userId);

    void onSuccessRejectRide(Response<ResponseBody> response);

    void onWaitingForPickUp(String driverId, String userId);

    void onSuccessWaitingForPickUp(Response<WaitingForPickUp> response);

    void onPickedUpRide(String driverId, String rideId, String latitude, String longitude);

    void onSuccessPickupRide(Response<PickedUpRide> response);

    /**
     * Cancel and its result share this contract, so a ride can be cancelled at any stage of the
     * flow.
     */
    void onSuccessCancelRide(Response<ResponseBody> response);

    void onCancelRide(String rideId, String canceledBy, String reason);

    void onRideLocationUpdate(String driverId, String rideId, String latitude, String longitude);

    /**
     * The discount travels with the drop request as a string.
     */
    void onDropRide(String driverId, String rideDropId, String latitude, String longitude, String discount);

    void onSuccessDropRide(Response<DropRide> response);

    void onConfirmPayment(String driver_id, String rideId, String payment);

    void onSuccessConfirmPayment(Response<PaymentCompleted> response);

    void onSubmitRideReview(String driverId, String rideId, String feedback);

    void onSuccessfulReviewSubmitted(Response<ResponseBody> response);

    void onServerMaintenanceError(String message);

    /**
     * Called with a message for the fake GPS case.
     */
    void onSetFakeGpsCall(String message);

    /**
     * A separate callback from onSuccessRejectRide, though both take a raw ResponseBody.
     */
    void onSuccessRideRejected(Response<ResponseBody> response);
}
