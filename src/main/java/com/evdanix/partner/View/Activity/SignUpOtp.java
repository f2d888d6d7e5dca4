/*
 * Verifies the mobile number passed as the "mobile" extra. An OTP is requested as soon as the
 * screen opens. The code the driver enters is checked by the presenter and then sent with the
 * number for verification. A verified number is saved under driver_signUp_mobile_no, where SignUp
 * reads it, and this screen is replaced by SignUp.
 */
package com.evdanix.partner.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.evdanix.partner.R;
import com.evdanix.partner.View.Views.SignUpOtpView;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.presenter.SignUpOtpPresenter;
import com.evdanix.partner.presenter.presenterImpl.SignUpOtpPresenterImpl;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Second sign-up step: sends an OTP to the "mobile" extra and verifies the code entered.
 */
public class SignUpOtp extends BaseActivity implements SignUpOtpView {
    EditText otpEt;
    Button verifyBtn;
    String mobile;
    SignUpOtpPresenter signUpOtpPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_otp);
        mobile = getIntent().getStringExtra("mobile");
        signUpOtpPresenter = new SignUpOtpPresenterImpl(this);
        initViews();
        verifyBtn.setOnClickListener(v ->
                signUpOtpPresenter.onHandleValidation(otpEt.getText().toString().trim()));
        // The dialog is shown before the request so it covers the wait; onSuccessGetOtp or
        // onDisplayMessage hides it.
        showProgressDialog();
        signUpOtpPresenter.onGetOtp(mobile);
    }

    private void initViews() {
        otpEt = findViewById(R.id.signup_otp_et);
        verifyBtn = findViewById(R.id.signup_verify_btn);
    }

    @Override
    public void onSuccessGetOtp(Response<ResponseBody> response) {
        try {
            // Shows the server's "msg" through onDisplayMessage, which also hides the dialog. A
            // missing "msg" or an unreadable body only hides the dialog.
            onDisplayMessage(new JSONObject(response.body().string()).getString("msg"));
        } catch (JSONException | IOException e) {
            hideProgressDialog();
        }
    }

    @Override
    public void onValidationSuccess(String otp) {
        showProgressDialog();
        signUpOtpPresenter.onValidationOtp(otp, mobile);
    }

    @Override
    public void onSuccessOtp(Response<ResponseBody> response) {
        hideProgressDialog();
        // The number is saved before SignUp starts because SignUp reads it from SharedHelper, not
        // from an extra.
        SharedHelper.putKey(this, SharedHelper.driver_signUp_mobile_no, mobile);
        startActivity(new Intent(this, SignUp.class));
        // finish drops this screen, so Back from SignUp does not return to the OTP step.
        finish();
    }

    @Override
    public void onDisplayMessage(String message) {
        hideProgressDialog();
        Snackbar.make(findViewById(android.R.id.content), message, 3000).show();
    }

    @Override
    public void onServerMaintenanceError(String message) {
        setMaintenanceDialog(message);
    }
}
