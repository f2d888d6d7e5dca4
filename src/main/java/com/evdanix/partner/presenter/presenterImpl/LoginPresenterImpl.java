/*
 * Presenter for OTP login that also acts as the APIListener for the model's send-OTP and
 * verify-OTP calls. A firstCall flag records which request was issued last: onHandelLogin sets it
 * before sending the OTP, and onHandelVerifyOpt clears it after starting verification. The shared
 * onSuccess and onError callbacks read that flag to decide whether to hand the login result to the
 * view.
 */
package com.evdanix.partner.presenter.presenterImpl;

import com.evdanix.partner.View.Views.LoginView;
import com.evdanix.partner.apisserver.APIListener;
import com.evdanix.partner.model.LoginModel;
import com.evdanix.partner.model.modelImpl.LoginModeImpl;
import com.evdanix.partner.model.pojo.LoginInfo;
import com.evdanix.partner.presenter.LoginPresenter;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class LoginPresenterImpl implements LoginPresenter,APIListener {
    private LoginView loginView;
    private LoginModel loginModel;
    /**
     * False until an OTP is sent, then true between onHandelLogin and the next onHandelVerifyOpt.
     */
    private boolean firstCall =false;

    public LoginPresenterImpl(LoginView loginView) {
        this.loginView = loginView;
        // onInitiateView runs before loginModel is assigned, so model-backed presenter methods are
        // not usable from inside it.
        loginView.onInitiateView();
        this.loginModel = new LoginModeImpl(this);
    }

    @Override
    public void onHandelLogin(String mobileNumber) {

        // Marks send-OTP as the last request; its reply comes to onSuccessSendOtp, not to
        // onSuccess or onError.
        firstCall =true;
        loginModel.sendOtpApi(mobileNumber,this);

    }

    @Override
    public void onHandelValidation(String contact) {
        loginModel.validateUser(contact);

    }

    @Override
    public void onHandelVerifyOpt(String mobileNumber, String otp, String role, String fcmToken) {
        loginModel.verifyOtpApi(mobileNumber,otp,role,this,fcmToken);
        firstCall =false;


    }

    @Override
    public void onValidSuccess(String mobileNumber) {
       loginView.onSuccess();

    }

    @Override
    public void onDisplayMessage(String message) {
        loginView.onDisplayMessage(message);

    }

    @Override
    public void onOpenSignUp() {
        loginView.onOpenSignUp();

    }

    @Override
    public void onSuccessSendOtp(Response<ResponseBody> successSendOtp) {
        loginView.onApiSuccess(successSendOtp);

    }

    @Override
    public void onServerMaintenanceError(String message) {
        loginView.onServerMaintenanceError(message);

    }

    @Override
    public void onSuccess(Response<LoginInfo> response) {
        // The progress indicator is shown on every success, whatever firstCall says.
        loginView.onShowProgress();
        // Same as !firstCall. After verify (false), the login Response goes to onLoginApiSuccess;
        // after send-OTP (true), only the progress call happens.
        if(!firstCall == true) {
            loginView.onLoginApiSuccess(response);
        }
    }

    @Override
    public void onError(Response<LoginInfo> response) {

        loginView.onHideProgress();
        // The whole response's toString is shown, whatever firstCall says.
        loginView.onDisplayMessage(response.toString());
        if(!firstCall == true){
            // Only response.message(), the HTTP status text, is passed on here, and only when the
            // last request was verify.
            loginView.onLoginApiError(response.message());
        }
    }

    @Override
    public void onFailure(Throwable t) {

        loginView.onHideProgress();
        loginView.onDisplayMessage(t.getMessage());

    }

    @Override
    public void onFailure() {

    }
}
