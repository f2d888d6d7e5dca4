/*
 * Callbacks for a call typed to LoginInfo: two take its Retrofit response, one the thrown error.
 */
package com.evdanix.partner.apisserver;

import com.evdanix.partner.model.pojo.LoginInfo;

import retrofit2.Response;

public interface APIListener {
    void onError(Response<LoginInfo> response);
    void onSuccess(Response<LoginInfo> response);
    void onFailure(Throwable t);
}
