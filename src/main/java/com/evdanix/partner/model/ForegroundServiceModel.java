package com.evdanix.partner.model;

/**
 * Ride lifecycle calls made from the foreground service.
 */
public interface ForegroundServiceModel {
    void onAcceptRideRequest(String driver_id,String ride_id);
    void onRejectRideRequest(String ride_id,String driver_id);
    /**
     * The location update for a ride in progress carries the ride id. onLocationUpdate below sends
     * the position without one.
     */
    void onRideLocationUpdate(String driver_id,String lat,String lng,String ride_id);
    void onLocationUpdate(String driver_id,String lat,String lng);
    void onWaitingForPickUp(String ride_id,String driver_id);
    void onPickedUpRide(String ride_id,String driver_id,String lat,String lng);
    /**
     * The drop call also sends the ride path along with the coordinates.
     */
    void onDropRide(String ride_id,String driver_id,String lat,String lng,String ride_path);
    void onConfirmPayment(String driver_id,String ride_id,String fare);
    void onSubmitRideReview(String ride_id,String rating,String comment);
    void onCancelRide(String ride_id,String driver_id,String reason);
    void onSetFakeGpsCall(String driver_id);

}
