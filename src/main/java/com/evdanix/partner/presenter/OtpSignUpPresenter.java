package com.evdanix.partner.presenter;

/**
 * Contract for checking an entered sign-up mobile number before it is used.
 */
public interface OtpSignUpPresenter {

    void onValidationSuccess(String mobileNumber);

    void onHandleValidation(String mobileNumber);

    void onDisplayMessage(String message);
}
