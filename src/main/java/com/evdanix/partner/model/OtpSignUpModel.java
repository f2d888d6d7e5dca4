package com.evdanix.partner.model;

/**
 * Validates the entered mobile number.
 */
public interface OtpSignUpModel {

    void onHandleValidation(String mobileNumber);
}
