/*
 * Callbacks for an OTP step: two get Retrofit Responses with a raw ResponseBody, and three take a
 * message string.
 */
package com.evdanix.partner.View.Views;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface SignUpOtpView
{
    void onDisplayMessage(String message);
    void onValidationSuccess(String message);
    void onSuccessOtp(Response<ResponseBody> response);
    void onSuccessGetOtp(Response<ResponseBody> response);
    void onServerMaintenanceError(String message);
}
