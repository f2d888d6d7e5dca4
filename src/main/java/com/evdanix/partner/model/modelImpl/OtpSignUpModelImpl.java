/*
 * Checks a mobile number locally, with no network call, and reports either one error message or
 * success to the OtpSignUpPresenter.
 */
package com.evdanix.partner.model.modelImpl;

import android.text.TextUtils;

import com.evdanix.partner.model.OtpSignUpModel;
import com.evdanix.partner.presenter.OtpSignUpPresenter;

public class OtpSignUpModelImpl implements OtpSignUpModel {
    OtpSignUpPresenter otpSignUpPresenter;

    public OtpSignUpModelImpl(OtpSignUpPresenter otpSignUpPresenter) {
        this.otpSignUpPresenter=otpSignUpPresenter;
    }

    @Override
    public void onHandleValidation(String mobileNumber) {

        // Checks run in order and stop at the first failure: empty, then leading "3", then too
        // short, then too long. So "3001234567" passes, and "2001234567" fails the prefix check
        // before its length is looked at. Only the first character and the length are tested.
        if (TextUtils.isEmpty(mobileNumber)){
            otpSignUpPresenter.onDisplayMessage("Mobile number field should not be empty");
        }
        else if (!mobileNumber.startsWith("3")){
            otpSignUpPresenter.onDisplayMessage("Mobile number field should start with 3");
        }else if(mobileNumber.length()<10){
            otpSignUpPresenter.onDisplayMessage("Mobile number should be 10 characters !!");
        } else if(mobileNumber.length()>10){
            otpSignUpPresenter.onDisplayMessage("Mobile number should be exceed in 10 characters!!");
        }else {
            otpSignUpPresenter.onValidationSuccess(mobileNumber);
        }
    }
}
