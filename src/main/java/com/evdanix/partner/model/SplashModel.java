package com.evdanix.partner.model;

/**
 * Starts the splash countdown for the given timeout.
 */
public interface SplashModel {
    void onGetCounterNumber(int counterNumber);
}
