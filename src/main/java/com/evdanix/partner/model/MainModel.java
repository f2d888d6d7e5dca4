package com.evdanix.partner.model;

/**
 * Online and offline status, payment and ride checks, plus location reporting.
 */
public interface MainModel {
    void sendOnlineApi(String accessToken, String lat);
    void sendOfflineApi(String accessToken);
    void onCheckPaymentStatus(String accessToken);
    void isDriverInRide(String accessToken);
    /**
     * origin_type tells the server where the location was sent from.
     */
    void onSendLatLong(String accessToken,String origin_type);
    void onSetFakeGpsCall(String accessToken);
    void onGetEarnings(String accessToken);
}
