package com.evdanix.partner.model;

import com.evdanix.partner.apisserver.APIListener;

/**
 * The verify-OTP call reports back through the APIListener passed in.
 */
public interface LoginModel {
    void sendOtpApi(String mobileNo,APIListener apiListener);
    void verifyOtpApi(String mob, String OTPno, String role,APIListener apiListener,String fcmToken);

    void validateUser(String mobileNo);
}
