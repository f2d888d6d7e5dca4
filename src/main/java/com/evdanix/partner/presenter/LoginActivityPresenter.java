package com.evdanix.partner.presenter;

import com.evdanix.partner.model.pojo.LoginInfo;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Contract for the two-step login: validate the mobile number first, then log in with it, the
 * role and the FCM token.
 */
public interface LoginActivityPresenter {

    void onValidateUser(String mobileNo);

    /**
     * Raw ResponseBody, so the implementation parses the validation result itself.
     */
    void onSuccessValidateDriver(Response<ResponseBody> response);

    void onLoginDriver(String mobileNo, String role, String fcmToken);

    void onSuccessDriverLogin(Response<LoginInfo> response);

    void onDisplayMessage(String message);

    void onServerMaintenanceError(String message);
}
