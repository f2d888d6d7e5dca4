package com.evdanix.partner.model;

/**
 * Logs the driver in by mobile number, role and FCM token.
 */
public interface LoginActivityModel {
    void onLoginDriver(String mobileNo,String role,String fcmToken);
    void onValidateUser(String mobileNo);

}
