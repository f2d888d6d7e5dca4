/*
 * Presenter for two login requests. onValidateUser sends a mobile number, and onLoginDriver sends
 * the number, a role and an FCM token. Both go to a model built with a reference to this
 * presenter, and replies and messages are relayed to the view as they arrive.
 */
package com.evdanix.partner.presenter.presenterImpl;

import com.evdanix.partner.View.Views.LoginActivityView;
import com.evdanix.partner.model.LoginActivityModel;
import com.evdanix.partner.model.modelImpl.LoginActivityModelImpl;
import com.evdanix.partner.model.pojo.LoginInfo;
import com.evdanix.partner.presenter.LoginActivityPresenter;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class LoginActivityPresenterImpl implements LoginActivityPresenter{
    LoginActivityView loginActivityView;
    LoginActivityModel loginActivityModel;

    public LoginActivityPresenterImpl(LoginActivityView loginActivityView) {
        this.loginActivityView = loginActivityView;
        this.loginActivityModel = new LoginActivityModelImpl(this);
    }

    @Override
    public void onValidateUser(String mobile) {
        loginActivityModel.onValidateUser(mobile);

    }

    @Override
    public void onDisplayMessage(String message) {
        loginActivityView.onDisplayMessage(message);

    }

    @Override
    public void onServerMaintenanceError(String message) {
        loginActivityView.onServerMaintenanceError(message);

    }

    @Override
    public void onSuccessValidateDriver(Response<ResponseBody> driver) {
        loginActivityView.onSuccessValidateDriver(driver);
    }

    @Override
    public void onLoginDriver(String user_mobile, String role, String fcmToken) {
        // The role and FCM token are forwarded as given with no null or empty check, so the caller
        // must supply usable values.
        loginActivityModel.onLoginDriver(user_mobile,role,fcmToken);

    }

    @Override
    public void onSuccessDriverLogin(Response<LoginInfo> loginUser) {
        loginActivityView.onSuccessDriverLogin(loginUser);

    }
}
