package com.evdanix.partner.model;

/**
 * Logs the driver in by mobile number, country code and device token.
 */
public interface LoginActivityModel {
    void onLoginDriver(String mobileNo,String countryCode,String deviceToken);
    void onValidateUser(String mobileNo);

}
