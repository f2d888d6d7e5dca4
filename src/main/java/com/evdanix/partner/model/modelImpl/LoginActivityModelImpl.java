/*
 * Runs two asynchronous Retrofit calls for the login screen, each on a service proxy built from
 * LoginApiClient. Both methods handle results the same way. A 2xx response goes to the presenter
 * whole. For a 503, "msg" is read from the JSON error body and sent to the maintenance callback,
 * and any other HTTP error shows its "msg". Transport failures are sorted by exception type into
 * fixed messages. The presenter given to the constructor is the only state, and every callback
 * shares it; results arrive after each method has returned.
 */
package com.evdanix.partner.model.modelImpl;

import com.evdanix.partner.apisserver.LoginApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.LoginActivityModel;
import com.evdanix.partner.model.pojo.LoginInfo;
import com.evdanix.partner.presenter.LoginActivityPresenter;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Model for the login screen: checks that the driver exists, then logs in without an OTP. Error
 * responses show the server's "msg".
 */
public class LoginActivityModelImpl implements LoginActivityModel {
    /**
     * Receiver of every outcome. It is set once in the constructor and read later from the
     * asynchronous callbacks, and it is never reassigned in this class.
     */
    LoginActivityPresenter loginActivityPresenter;

    public LoginActivityModelImpl(LoginActivityPresenter loginActivityPresenter) {
        this.loginActivityPresenter = loginActivityPresenter;
    }

    @Override
    public void onLoginDriver(String mobileNo, String role, String fcmToken) {
        // A new service proxy is created on every call from the client that LoginApiClient
        // returns, the same client the OTP and sign-up models use.
        RetrofitServices retrofitServices = LoginApiClient.getClient().create(RetrofitServices.class);
        // enqueue returns at once, so nothing is known when onLoginDriver returns; the result
        // reaches the presenter only through this callback.
        retrofitServices.onDriverLogin(mobileNo, role, fcmToken).enqueue(new Callback<LoginInfo>() {
            @Override
            public void onResponse(Call<LoginInfo> call, Response<LoginInfo> response) {
                // isSuccessful covers codes 200 to 299. The whole Response goes to the presenter,
                // which reads the LoginInfo body itself.
                if (response.isSuccessful()) {
                    loginActivityPresenter.onSuccessDriverLogin(response);
                } else if (response.code() == 503) {
                    try {
                        // The error body is expected as JSON such as {"msg":"..."}. If it is not
                        // JSON or has no "msg" key, JSONException is thrown and the generic text
                        // is shown instead.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        loginActivityPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loginActivityPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Non-503 errors such as 400 or 404 show the server's own "msg" text, so
                        // the wording comes from the server, not from the app.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        loginActivityPresenter.onDisplayMessage(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loginActivityPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginInfo> call, Throwable t) {
                // SocketTimeoutException is itself an IOException, so it must be excluded here.
                // Without the exclusion a timeout would show the network-error text instead of the
                // connection-check text below.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    loginActivityPresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    loginActivityPresenter.onDisplayMessage("Please check your internet connection.");
                } else {
                    // Throwables that are not IOExceptions land here, for example a failure to
                    // convert the body into LoginInfo.
                    loginActivityPresenter.onDisplayMessage("Server is not responding.");
                }
            }
        });
    }

    /**
     * Asks the server whether mobileNo belongs to a driver. The raw ResponseBody is passed on, so
     * the presenter reads the answer itself; error handling matches onLoginDriver branch for
     * branch.
     */
    @Override
    public void onValidateUser(String mobileNo) {
        RetrofitServices retrofitServices = LoginApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.checkDriverExists(mobileNo).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    loginActivityPresenter.onSuccessValidateDriver(response);
                } else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        loginActivityPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loginActivityPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        loginActivityPresenter.onDisplayMessage(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loginActivityPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    loginActivityPresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    loginActivityPresenter.onDisplayMessage("Please check your internet connection.");
                } else {
                    loginActivityPresenter.onDisplayMessage("Server is not responding.");
                }
            }
        });
    }
}
