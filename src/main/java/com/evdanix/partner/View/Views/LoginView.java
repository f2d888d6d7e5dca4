/*
 * Callbacks for a login flow: two Retrofit Responses, one with parsed LoginInfo and one with a raw
 * ResponseBody, three message strings, and five no-argument hooks for sign-up, view setup,
 * progress and success.
 */
package com.evdanix.partner.View.Views;

import com.evdanix.partner.model.pojo.LoginInfo;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface LoginView
{
    void onOpenSignUp();
    void onInitiateView();
    void onServerMaintenanceError(String message);
    void onDisplayMessage(String message);
    void onLoginApiSuccess(Response<LoginInfo> response);
    void onLoginApiError(String message);
    void onShowProgress();
    void onHideProgress();
    void onSuccess();
    void onApiSuccess(Response<ResponseBody> response);
}
