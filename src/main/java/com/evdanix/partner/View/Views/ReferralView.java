/*
 * Referral callbacks: hooks to show and dismiss progress, a success with the raw Retrofit
 * Response, and a failure with the Call and its Throwable.
 */
package com.evdanix.partner.View.Views;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public interface ReferralView
{
    void showProgress();
    void referralSuccess(Response<ResponseBody> response);
    void referralFail(Call<ResponseBody> call, Throwable t);
    void dismissProgress();
}
