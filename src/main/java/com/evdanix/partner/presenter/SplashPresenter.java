/*
 * Declares a request driven by a counter number, which is passed in and handed back in the success
 * and message callbacks.
 */
package com.evdanix.partner.presenter;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface SplashPresenter {
    void onGetCounterNumber(int counterNumber);

    void onSuccessGetCounter(Response<ResponseBody> response, int counterNumber);

    void onDisplayMessage(String message, int counterNumber);

    void onServerMaintenanceError(String message);

}
