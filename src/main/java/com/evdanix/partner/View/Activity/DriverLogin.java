/*
 * Signs a driver in with a mobile number and a one-time code. The next button starts validation
 * through LoginPresenter, then onSuccess asks LoginActivityPresenter whether the number is
 * registered. onSuccessValidateDriver either goes on with the login through LoginPresenter or
 * opens sign-up. onApiSuccess reveals the code field, and the verify button sends the code with
 * the role and the stored FCM token. Either login callback ends in saveSession, which stores the
 * session and replaces the task with the next screen.
 */
package com.evdanix.partner.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evdanix.partner.R;
import com.evdanix.partner.View.Views.LoginActivityView;
import com.evdanix.partner.View.Views.LoginView;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.model.pojo.LoginInfo;
import com.evdanix.partner.presenter.LoginActivityPresenter;
import com.evdanix.partner.presenter.LoginPresenter;
import com.evdanix.partner.presenter.presenterImpl.LoginActivityPresenterImpl;
import com.evdanix.partner.presenter.presenterImpl.LoginPresenterImpl;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Login by mobile number: checks the driver is registered, sends an OTP, verifies it and stores
 * the session. Unregistered numbers go to sign-up.
 */
public class DriverLogin extends BaseActivity implements LoginView, LoginActivityView {
    /**
     * Sent with the code as the role of the account that is logging in.
     */
    private static final String ROLE = "driver";
    EditText mobileEt, otpEt;
    Button nextBtn, verifyBtn;
    LinearLayout otpLayout;
    LoginPresenter loginPresenter;
    LoginActivityPresenter loginActivityPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listeners below use nextBtn and verifyBtn straight after this call, so the view
        // fields must already be assigned by onInitiateView at this point.
        setContentView(R.layout.activity_driver_login);
        loginPresenter = new LoginPresenterImpl(this);
        loginActivityPresenter = new LoginActivityPresenterImpl(this);

        // mobile() is read on each click, so the number typed at that moment is the one used.
        nextBtn.setOnClickListener(v -> loginPresenter.onHandelValidation(mobile()));
        verifyBtn.setOnClickListener(v -> {
            showProgressDialog();
            loginPresenter.onHandelVerifyOpt(mobile(), otpEt.getText().toString().trim(), ROLE,
                    SharedHelper.getKey(this, SharedHelper.fcm_token));
        });
    }

    @Override
    public void onInitiateView() {
        mobileEt = findViewById(R.id.mobile_et);
        otpEt = findViewById(R.id.otp_et);
        nextBtn = findViewById(R.id.next_btn);
        verifyBtn = findViewById(R.id.verify_btn);
        otpLayout = findViewById(R.id.otp_layout);
    }

    private String mobile() {
        return mobileEt.getText().toString().trim();
    }

    @Override
    public void onSuccess() {
        showProgressDialog();
        // The progress shown here stays up while the number is checked. A later callback or
        // onDisplayMessage hides it.
        loginActivityPresenter.onValidateUser(mobile());
    }

    @Override
    public void onSuccessValidateDriver(Response<ResponseBody> response) {
        try {
            // The body is read as JSON. A missing or non-boolean "exists" throws JSONException and
            // ends in the error message, which also hides the progress.
            JSONObject body = new JSONObject(response.body().string());
            if (body.getBoolean("exists")) {
                loginPresenter.onHandelLogin(mobile());
            } else {
                hideProgressDialog();
                loginPresenter.onOpenSignUp();
            }
        } catch (JSONException | IOException e) {
            onDisplayMessage("Server is not responding.");
        }
    }

    @Override
    public void onApiSuccess(Response<ResponseBody> response) {
        hideProgressDialog();
        // The number is locked once the code is sent, so the code is verified against the same
        // number that mobile() returns.
        mobileEt.setEnabled(false);
        nextBtn.setVisibility(View.GONE);
        otpLayout.setVisibility(View.VISIBLE);
        try {
            // Shows the server's "msg". A body without it is only logged, but the code field is
            // already visible by then.
            onDisplayMessage(new JSONObject(response.body().string()).getString("msg"));
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginApiSuccess(Response<LoginInfo> response) {
        hideProgressDialog();
        saveSession(response.body());
    }

    @Override
    public void onSuccessDriverLogin(Response<LoginInfo> response) {
        hideProgressDialog();
        saveSession(response.body());
    }

    private void saveSession(LoginInfo info) {
        // Each value is stored under its SharedHelper key for other screens. The online status
        // starts as "offline" on every login.
        SharedHelper.putKey(this, SharedHelper.token, info.getToken());
        SharedHelper.putKey(this, SharedHelper.user_id, info.getId());
        SharedHelper.putKey(this, SharedHelper.driver_first_name, info.getFirst_name());
        SharedHelper.putKey(this, SharedHelper.driver_last_name, info.getLast_name());
        SharedHelper.putKey(this, SharedHelper.driver_email, info.getEmail());
        SharedHelper.putKey(this, SharedHelper.driver_profile_pic, info.getProfile_pic());
        SharedHelper.putKey(this, SharedHelper.downgradeable, info.getDowngradeable());
        SharedHelper.putKey(this, SharedHelper.status, info.getStatus());
        SharedHelper.putKey(this, SharedHelper.online_status, "offline");
        SharedHelper.putKey(this, SharedHelper.loggedIn, "true");

        Intent intent;
        // Only the exact status "approved" opens the main screen. Any other value, null included,
        // goes to the waiting screen with the status in the "status" extra.
        if ("approved".equals(info.getStatus())) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, WaitingForApproval.class);
            intent.putExtra("status", info.getStatus());
        }
        // NEW_TASK with CLEAR_TASK removes this login screen and everything below it, so Back
        // cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onOpenSignUp() {
        Intent intent = new Intent(this, OtpSignUp.class);
        // Sign-up receives the typed number in the "mobile" extra.
        intent.putExtra("mobile", mobile());
        startActivity(intent);
    }

    @Override
    public void onLoginApiError(String message) {
        onDisplayMessage(message);
    }

    @Override
    public void onShowProgress() {
        showProgressDialog();
    }

    @Override
    public void onHideProgress() {
        hideProgressDialog();
    }

    @Override
    public void onDisplayMessage(String message) {
        hideProgressDialog();
        // Every error path that reports a message through here also clears the progress dialog.
        Snackbar.make(findViewById(android.R.id.content), message, 3000).show();
    }

    @Override
    public void onServerMaintenanceError(String message) {
        setMaintenanceDialog(message);
    }
}
