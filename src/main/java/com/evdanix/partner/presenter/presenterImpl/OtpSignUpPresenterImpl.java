/*
 * Keeps no state beyond its two collaborators. The model checks the number, and results arrive
 * through onDisplayMessage or onValidationSuccess, which hand them to the view unchanged.
 */
package com.evdanix.partner.presenter.presenterImpl;

import com.evdanix.partner.View.Views.OtpSignUpView;
import com.evdanix.partner.model.OtpSignUpModel;
import com.evdanix.partner.model.modelImpl.OtpSignUpModelImpl;
import com.evdanix.partner.presenter.OtpSignUpPresenter;

/**
 * Passes the mobile number to OtpSignUpModelImpl for validation and forwards the outcome to
 * OtpSignUpView.
 */
public class OtpSignUpPresenterImpl implements OtpSignUpPresenter {
    OtpSignUpView otpSignUpView;
    OtpSignUpModel otpSignUpModel;

    public OtpSignUpPresenterImpl(OtpSignUpView otpSignUpView){
        this.otpSignUpView=otpSignUpView;
        // Built after the view is stored, so a model that reports straight away reaches a view
        // that is already set.
        otpSignUpModel=new OtpSignUpModelImpl(this);
    }

    @Override
    public void onHandleValidation(String mobileNumber) {
        otpSignUpModel.onHandleValidation(mobileNumber);
    }

    @Override
    public void onDisplayMessage(String msg) {
        otpSignUpView.onDisplayMessage(msg);
    }

    @Override
    public void onValidationSuccess(String mobileNumber) {
        otpSignUpView.onValidationSuccess(mobileNumber);
    }



}
