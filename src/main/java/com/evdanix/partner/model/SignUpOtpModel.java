/*
 * Requests an OTP for a mobile number, validates input, and verifies the OTP.
 */
package com.evdanix.partner.model;

public interface SignUpOtpModel {
    void onGetOtp(String mobNo);
    void onHandleValidation(String otp);
    void onValidationOtp(String otp, String mobNo);
}
