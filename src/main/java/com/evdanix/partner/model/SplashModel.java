package com.evdanix.partner.model;

/**
 * Requests the app setting from the server; the counter number is passed back with the reply.
 */
public interface SplashModel {
    void onGetCounterNumber(int counterNumber);
}
