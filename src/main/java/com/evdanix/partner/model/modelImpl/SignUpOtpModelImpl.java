/*
 * Runs the sign-up OTP steps for one mobile number. Two of them are asynchronous Retrofit calls on
 * LoginApiClient, and onHandleValidation is a synchronous local check between them that makes no
 * network call. Both server calls handle results the same way: a 2xx response goes to the
 * presenter whole, and a 503 sends "msg" to the maintenance callback. Other errors show their
 * "msg", and transport failures map by exception type to fixed messages. The presenter given at
 * construction is the only stored state, and every result arrives after the calling method has
 * returned.
 */
package com.evdanix.partner.model.modelImpl;

import android.text.TextUtils;

import com.evdanix.partner.apisserver.LoginApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.SignUpOtpModel;
import com.evdanix.partner.presenter.SignUpOtpPresenter;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Model for sign-up OTP: asks the server to send an OTP, checks the entered code locally, then
 * verifies it with the server. Error responses show the server's "msg".
 */
public class SignUpOtpModelImpl implements SignUpOtpModel {
    /**
     * Set once in the constructor and used by both callbacks and by the local check.
     */
    SignUpOtpPresenter signUpOtpPresenter;

    public SignUpOtpModelImpl(SignUpOtpPresenter signUpOtpPresenter) {
        this.signUpOtpPresenter = signUpOtpPresenter;
    }

    @Override
    public void onGetOtp(String mobNo) {
        RetrofitServices retrofitServices = LoginApiClient.getClient().create(RetrofitServices.class);
        // Each server call builds its own service proxy; the two requests share nothing but the
        // presenter.
        retrofitServices.sendDriverSignUpOtp(mobNo).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The raw ResponseBody goes to onSuccessGetOtp, which reads it as it needs.
                    signUpOtpPresenter.onSuccessGetOtp(response);
                } else if (response.code() == 503) {
                    try {
                        // A body that is not JSON or lacks "msg" throws JSONException, and the
                        // generic text is shown instead.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        signUpOtpPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        signUpOtpPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        signUpOtpPresenter.onDisplayMessage(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        signUpOtpPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // SocketTimeoutException extends IOException, so it must be excluded here, or
                // timeouts would show the network-error text.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    signUpOtpPresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    signUpOtpPresenter.onDisplayMessage("Please check your internet connection.");
                } else {
                    // Non-I/O throwables, such as a conversion failure, end up with this text.
                    signUpOtpPresenter.onDisplayMessage("Server is not responding.");
                }
            }
        });
    }

    @Override
    public void onHandleValidation(String otp) {
        // Only emptiness is checked. null and "" fail, while any other string, whatever its length
        // or characters, goes on to onValidationSuccess unchanged.
        if (TextUtils.isEmpty(otp)) {
            signUpOtpPresenter.onDisplayMessage("OTP field should not be empty");
        } else {
            signUpOtpPresenter.onValidationSuccess(otp);
        }
    }

    @Override
    public void onValidationOtp(String otp, String mobNo) {
        RetrofitServices retrofitServices = LoginApiClient.getClient().create(RetrofitServices.class);
        // The OTP comes first and the mobile number second, matching this method's own parameter
        // order.
        retrofitServices.driverSignUpOtp(otp, mobNo).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The raw body is handed on, and the presenter reads from it whether the code
                    // was accepted.
                    signUpOtpPresenter.onSuccessOtp(response);
                } else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        signUpOtpPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        signUpOtpPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // A rejected code comes back as an error response, and its "msg" is shown
                        // as given.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        signUpOtpPresenter.onDisplayMessage(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        signUpOtpPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The same exception ordering as in onGetOtp: timeouts are split off before the
                // general I/O case.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    signUpOtpPresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    signUpOtpPresenter.onDisplayMessage("Please check your internet connection.");
                } else {
                    signUpOtpPresenter.onDisplayMessage("Server is not responding.");
                }
            }
        });
    }
}
