package com.evdanix.partner.model;

/**
 * Ride lifecycle calls made from the foreground service. Each one needs the access token.
 */
public interface ForegroundServiceModel {
    void onAcceptRideRequest(String ride_id,String accessToken);
    void onRejectRideRequest(String ride_id,String accessToken);
    /**
     * The location update for a ride in progress carries the ride id. onLocationUpdate below sends
     * the position without one.
     */
    void onRideLocationUpdate(String ride_id,String lat,String lng,String accessToken);
    void onLocationUpdate(String lat,String lng,String accessToken);
    void onWaitingForPickUp(String ride_id,String accessToken);
    void onPickedUpRide(String ride_id,String lat,String lng,String accessToken);
    /**
     * The drop call also sends the drop address along with the coordinates.
     */
    void onDropRide(String ride_id,String lat,String lng,String drop_address,String accessToken);
    void onConfirmPayment(String ride_id,String amount,String accessToken);
    void onSubmitRideReview(String ride_id,String rating,String accessToken);
    void onCancelRide(String ride_id,String cause,String accessToken);
    void onSetFakeGpsCall(String accessToken);

}
