package com.evdanix.partner.presenter;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Contract for OTP login: send an OTP, verify it, and check input before each step.
 */
public interface LoginPresenter {

        void onHandelLogin(String input);

        void onSuccessSendOtp(Response<ResponseBody> response);

        void onOpenSignUp();

        /**
         * Verification also passes the role and the FCM token along with the number and OTP.
         */
        void onHandelVerifyOpt( String mobileNumber, String otp, String role, String fcmToken);
        void onFailure();

        /**
         * Input checks run here, and onValidSuccess is reported only when they pass.
         */
        void onHandelValidation(String input);

    void onValidSuccess(String mobileNumber);

    void onDisplayMessage(String message);

    void onServerMaintenanceError(String message);


}
