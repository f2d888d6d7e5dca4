package com.evdanix.partner.model;

/**
 * Validates the entered OTP.
 */
public interface OtpSignUpModel {

    void onHandleValidation(String otp);
}
