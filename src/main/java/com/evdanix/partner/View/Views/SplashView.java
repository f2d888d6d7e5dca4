/*
 * Splash callbacks: the message callback and the raw-body success callback each also carry an int
 * counter, and one more takes only a message.
 */
package com.evdanix.partner.View.Views;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface SplashView
{
    void onDisplayMessage(String message,int counter);
    void onSuccessGetCounter(Response<ResponseBody> response,int counter);
    void onServerMaintenanceError(String message);
}
