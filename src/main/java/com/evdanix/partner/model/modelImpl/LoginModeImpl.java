/*
 * Wraps the OTP login steps as asynchronous Retrofit calls on LoginApiClient, plus a synchronous
 * local check of the number. validateUser makes no network call and answers before it returns. The
 * two API methods return at once and report later from their callbacks. The presenter given at
 * construction is the only stored state. sendOtpApi turns error bodies into messages itself, while
 * verifyOtpApi leaves non-503 errors and all failures to the caller's listener.
 */
package com.evdanix.partner.model.modelImpl;

import android.text.TextUtils;

import com.evdanix.partner.apisserver.APIListener;
import com.evdanix.partner.apisserver.LoginApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.LoginModel;
import com.evdanix.partner.model.pojo.LoginInfo;
import com.evdanix.partner.presenter.LoginPresenter;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Model for OTP login: sends the OTP, verifies it, and checks the mobile number locally. The
 * verify call reports through the APIListener, everything else through the presenter.
 */
public class LoginModeImpl implements LoginModel {
    /**
     * Set once in the constructor and read from every callback and from validateUser.
     */
    LoginPresenter loginPresenter;

    public LoginModeImpl(LoginPresenter loginPresenter) {
        this.loginPresenter = loginPresenter;
    }

    @Override
    public void sendOtpApi(String mobileNo, APIListener apiListener) {
        RetrofitServices retrofitServices = LoginApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.sendAppDriverOtp(mobileNo).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A 2xx response reaches onSuccessSendOtp unread; the presenter takes what it
                // needs from the body.
                if (response.isSuccessful()) {
                    loginPresenter.onSuccessSendOtp(response);
                } else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        loginPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loginPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Any non-503 error shows the server's "msg". A body that is not JSON, or
                        // has no "msg", falls back to the generic text.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        loginPresenter.onDisplayMessage(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loginPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // SocketTimeoutException is an IOException too, so it is excluded here; otherwise
                // a timeout would show the network-error text.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    loginPresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    loginPresenter.onDisplayMessage("Please check your internet connection.");
                } else {
                    loginPresenter.onDisplayMessage("Server is not responding.");
                }
            }
        });
    }

    /**
     * A 503 goes to the presenter's maintenance callback; any other error response, and transport
     * failures, go to the listener.
     */
    @Override
    public void verifyOtpApi(String mob, String OTPno, String role, APIListener apiListener, String fcmToken) {
        RetrofitServices retrofitServices = LoginApiClient.getClient().create(RetrofitServices.class);
        // The service takes the OTP first and the mobile number second, the reverse of this
        // method's parameters. Swapping them here would send the code as the number.
        retrofitServices.appDriverLogin(OTPno, mob, role, fcmToken).enqueue(new Callback<LoginInfo>() {
            @Override
            public void onResponse(Call<LoginInfo> call, Response<LoginInfo> response) {
                if (response.isSuccessful()) {
                    // A successful login goes to the listener, not the presenter, so the code that
                    // passed apiListener handles the LoginInfo.
                    apiListener.onSuccess(response);
                } else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        loginPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loginPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The error response is passed on unread, leaving its body for the listener to
                    // parse.
                    apiListener.onError(response);
                }
            }

            @Override
            public void onFailure(Call<LoginInfo> call, Throwable t) {
                apiListener.onFailure(t);
            }
        });
    }

    @Override
    public void validateUser(String mobileNumber) {
        // TextUtils.isEmpty is true for both null and "", so a null number stops here before
        // startsWith could throw.
        if (TextUtils.isEmpty(mobileNumber)) {
            loginPresenter.onDisplayMessage("Mobile number field should not be empty");
        } else if (!mobileNumber.startsWith("3")) {
            loginPresenter.onDisplayMessage("Mobile number field should start with 3");
        } else if (mobileNumber.length() != 10) {
            loginPresenter.onDisplayMessage("Mobile number should be 10 characters !!");
        } else {
            loginPresenter.onValidSuccess(mobileNumber);
        }
    }
}
