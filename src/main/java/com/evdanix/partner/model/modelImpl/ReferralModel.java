/*
 * Requests a driver's referral status and hands the raw outcome to the IReferralPresenter given at
 * construction, leaving all status and body handling to the presenter.
 */
package com.evdanix.partner.model.modelImpl;

import com.evdanix.partner.apisserver.AuthorizedApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.IReferralModel;
import com.evdanix.partner.presenter.IReferralPresenter;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferralModel implements IReferralModel {
    IReferralPresenter iReferralPresenter;

    public ReferralModel(IReferralPresenter iReferralPresenter) {
       this.iReferralPresenter=iReferralPresenter;
    }

    @Override
    public void callReferralApi(int driverId) {
        RetrofitServices retrofitServices= AuthorizedApiClient.getClient().create(RetrofitServices.class);
        Call<ResponseBody> call=retrofitServices.getReferralStatus(driverId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Retrofit calls onResponse for any HTTP status, so 4xx and 5xx responses arrive
                // here too, and the presenter must check isSuccessful itself.
                iReferralPresenter.referralSuccess(response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
               // Failures with no HTTP response, such as a network error, reach here, and the call
               // is passed along with the cause.
               iReferralPresenter.referralFail(call,t);
            }
        });
    }
}
