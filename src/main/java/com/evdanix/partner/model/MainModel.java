/*
 * Driver calls keyed by driver id: going online or offline, payment and in-ride checks, fake GPS
 * reports, earnings, and sending a ride path.
 */
package com.evdanix.partner.model;

public interface MainModel {
    void sendOnlineApi(String driverId, String unused);
    void sendOfflineApi(String driverId);
    void onCheckPaymentStatus(String driverId);
    void isDriverInRide(String driverId);
    /**
     * Sends the ride path saved for the ride.
     */
    void onSendLatLong(String rideId,String ridePath);
    void onSetFakeGpsCall(String driverId);
    void onGetEarnings(String driverId);
}
