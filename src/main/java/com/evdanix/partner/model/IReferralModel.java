/*
 * Calls the referral API for a driver given as an int id.
 */
package com.evdanix.partner.model;

public interface IReferralModel {
    void callReferralApi(int driverId);
}
