/*
 * Reports a received OTP string, a receive error message, or a timeout.
 */
package com.evdanix.partner.interfaces;

public interface OtpReceiveListener {
    void onOtpReceived(String otp);
    void onOtpReceivedError(String error);
    void onOtpTimeOut();
}
