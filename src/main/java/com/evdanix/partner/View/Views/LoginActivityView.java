/*
 * Callbacks for a login screen: one Response carries parsed LoginInfo, one carries a raw
 * ResponseBody, and two take a message string.
 */
package com.evdanix.partner.View.Views;

import com.evdanix.partner.model.pojo.LoginInfo;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface LoginActivityView
{

    void onServerMaintenanceError(String message);
    void onDisplayMessage(String message);
    void onSuccessDriverLogin(Response<LoginInfo> response);
    void onSuccessValidateDriver(Response<ResponseBody> response);

}
