/*
 * Declares requesting an OTP for a mobile number and checking an entered OTP, alone or with the
 * mobile number. Two callbacks receive a Retrofit response with a raw ResponseBody.
 */
package com.evdanix.partner.presenter;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface SignUpOtpPresenter {

    void onValidationOtp(String otp, String mobile);

    void onValidationSuccess(String otp);

    void onDisplayMessage(String message);

    void onServerMaintenanceError(String message);

    void onHandleValidation(String otp);

    void onGetOtp(String mobile);

    void onSuccessOtp(Response<ResponseBody> responseBodyCall);

    void onSuccessGetOtp(Response<ResponseBody> responseBodyCall);
}
