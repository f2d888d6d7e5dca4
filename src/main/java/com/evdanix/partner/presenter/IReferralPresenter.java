/*
 * Declares calling the referral service with an int driver id, with callbacks for a Retrofit
 * response or for the failed Call and its Throwable.
 */
package com.evdanix.partner.presenter;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public interface IReferralPresenter {
    void callReferralApi(int driverId);

    void referralSuccess(Response<ResponseBody> response);

    void referralFail(Call<ResponseBody> call, Throwable throwable);
}
