/*
 * Collects the mobile number that starts sign-up, prefilled from the "mobile" extra, and hands the
 * trimmed text to the presenter when Next is tapped. The presenter answers either through
 * onValidationSuccess, which opens SignUpOtp with the number as its "mobile" extra, or through
 * onDisplayMessage, which shows a snackbar.
 */
package com.evdanix.partner.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.evdanix.partner.R;
import com.evdanix.partner.View.Views.OtpSignUpView;
import com.evdanix.partner.presenter.OtpSignUpPresenter;
import com.evdanix.partner.presenter.presenterImpl.OtpSignUpPresenterImpl;
import com.google.android.material.snackbar.Snackbar;

/**
 * First sign-up step: the driver enters the mobile number that the OTP is sent to.
 */
public class OtpSignUp extends BaseActivity implements OtpSignUpView {
    EditText mobileEt;
    Button nextBtn;
    OtpSignUpPresenter otpSignUpPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_sign_up);
        // The presenter is created before the click listener is set, so the first tap already has
        // a presenter to call.
        otpSignUpPresenter = new OtpSignUpPresenterImpl(this);
        initViews();
        nextBtn.setOnClickListener(v ->
                otpSignUpPresenter.onHandleValidation(mobileEt.getText().toString().trim()));
    }

    private void initViews() {
        mobileEt = findViewById(R.id.signup_mobile_et);
        nextBtn = findViewById(R.id.signup_next_btn);
        // A null extra leaves the field empty, because TextView treats null text as an empty
        // string.
        mobileEt.setText(getIntent().getStringExtra("mobile"));
    }

    @Override
    public void onValidationSuccess(String mobile) {
        Intent intent = new Intent(this, SignUpOtp.class);
        intent.putExtra("mobile", mobile);
        startActivity(intent);
    }

    @Override
    public void onDisplayMessage(String message) {
        // 3000 is a duration in milliseconds, which Snackbar accepts in place of its LENGTH
        // constants.
        Snackbar.make(findViewById(android.R.id.content), message, 3000).show();
    }
}
