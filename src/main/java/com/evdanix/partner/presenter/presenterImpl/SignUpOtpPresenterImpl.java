/*
 * Covers the OTP step of sign-up in three exchanges with SignUpOtpModelImpl: local validation of
 * the entered code, requesting a code for a mobile number, and checking a code against that
 * number. Each request goes down to the model, and each result comes back through a matching
 * callback that forwards it to SignUpOtpView. Raw ResponseBody responses are left for the view to
 * read.
 */
package com.evdanix.partner.presenter.presenterImpl;

import com.evdanix.partner.View.Views.SignUpOtpView;
import com.evdanix.partner.model.SignUpOtpModel;
import com.evdanix.partner.model.modelImpl.SignUpOtpModelImpl;
import com.evdanix.partner.presenter.SignUpOtpPresenter;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class SignUpOtpPresenterImpl implements SignUpOtpPresenter {
    SignUpOtpView signUpOtpView;
    SignUpOtpModel signUpOtpModel;

    public SignUpOtpPresenterImpl(SignUpOtpView signUpOtpView){
        this.signUpOtpView=signUpOtpView;
        signUpOtpModel=new SignUpOtpModelImpl(this);
    }

    @Override
    public void onHandleValidation(String otp) {
        signUpOtpModel.onHandleValidation(otp);
    }

    @Override
    public void onDisplayMessage(String msg) {
        signUpOtpView.onDisplayMessage(msg);
    }

    @Override
    public void onValidationSuccess(String otp) {
        signUpOtpView.onValidationSuccess(otp);
    }

    @Override
    public void onGetOtp(String mobileno) {
        signUpOtpModel.onGetOtp(mobileno);
    }

    @Override
    public void onSuccessGetOtp(Response<ResponseBody> stringResponse) {
        signUpOtpView.onSuccessGetOtp(stringResponse);
    }

    /**
     * Sends the code and the mobile number to the model together, in that argument order.
     */
    @Override
    public void onValidationOtp(String otp, String mobileno) {
        signUpOtpModel.onValidationOtp(otp,mobileno);
    }

    @Override
    public void onSuccessOtp(Response<ResponseBody> stringResponse) {
        signUpOtpView.onSuccessOtp(stringResponse);
    }

    @Override
    public void onServerMaintenanceError(String msg) {
        signUpOtpView.onServerMaintenanceError(msg);
    }
}
