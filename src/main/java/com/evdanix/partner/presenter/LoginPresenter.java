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
         * Verification also passes the refresh and FCM tokens along with the input.
         */
        void onHandelVerifyOpt( String input, String userId, String refreshToken, String fcmToken);
        void onFailure();

        /**
         * Input checks run here, and onValidSuccess is reported only when they pass.
         */
        void onHandelValidation(String input);

    void onValidSuccess(String heading);

    void onDisplayMessage(String message);

    void onServerMaintenanceError(String message);


}
