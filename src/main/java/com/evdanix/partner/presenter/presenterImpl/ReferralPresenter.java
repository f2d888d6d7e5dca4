/*
 * Drives the referral request and keeps the progress indicator balanced. It is shown before the
 * model is called and dismissed in both the success and the failure callback before the result
 * reaches ReferralView.
 */
package com.evdanix.partner.presenter.presenterImpl;

import com.evdanix.partner.View.Views.ReferralView;
import com.evdanix.partner.model.IReferralModel;
import com.evdanix.partner.model.modelImpl.ReferralModel;
import com.evdanix.partner.presenter.IReferralPresenter;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ReferralPresenter implements IReferralPresenter {
    ReferralView referralView;
    IReferralModel iReferralModel;

    public ReferralPresenter(ReferralView referralView){
        this.referralView=referralView;
        iReferralModel= new ReferralModel(this);
    }

    @Override
    public void callReferralApi(int driverId) {
        // Shown before the call so the indicator is up even if the model reports back at once;
        // each outcome path dismisses it.
        referralView.showProgress();
        iReferralModel.callReferralApi(driverId);
    }

    @Override
    public void referralSuccess(Response<ResponseBody> data) {
        referralView.dismissProgress();
        referralView.referralSuccess(data);
    }

    @Override
    public void referralFail(Call<ResponseBody> call, Throwable throwable) {
        referralView.dismissProgress();
        referralView.referralFail(call, throwable);
    }

}
