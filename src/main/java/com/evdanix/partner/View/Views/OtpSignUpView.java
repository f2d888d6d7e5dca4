/*
 * Two message-string callbacks for an OTP sign-up step: a plain message and validation success.
 */
package com.evdanix.partner.View.Views;

public interface OtpSignUpView
{
    void onDisplayMessage(String message);
    void onValidationSuccess(String message);
}
