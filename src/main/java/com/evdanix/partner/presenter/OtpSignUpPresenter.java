package com.evdanix.partner.presenter;

/**
 * Contract for checking an entered sign-up OTP before it is used.
 */
public interface OtpSignUpPresenter {

    void onValidationSuccess(String s);

    void onHandleValidation(String otp);

    void onDisplayMessage(String message);
}
