/*
 * Fetches a counter from the server and reports the outcome to SplashPresenter, tagging most
 * outcomes with the position the caller passed in. onGetCounterNumber only enqueues the request;
 * the presenter hears back later through onSuccessGetCounter, onServerMaintenanceError or
 * onDisplayMessage.
 */
package com.evdanix.partner.model.modelImpl;

import com.evdanix.partner.apisserver.ApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.SplashModel;
import com.evdanix.partner.presenter.SplashPresenter;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashModelmpl implements SplashModel {
    /**
     * Set once in the constructor; every callback reports to it.
     */
    SplashPresenter splashPresenter;

    public SplashModelmpl(SplashPresenter splashPresenter) {
        this.splashPresenter = splashPresenter;
    }

    @Override
    public void onGetCounterNumber(int position) {
        // The anonymous callback captures position, so each request reports back with the value it
        // was started with, even when several are in flight.
        RetrofitServices retrofitServices = ApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.getCounter().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The whole Response and the original position go to the presenter; the body is
                // not read here.
                if (response.isSuccessful()) {
                    splashPresenter.onSuccessGetCounter(response, position);
                }
                else if (response.code()==503) {
                    try {
                        // On a 503 the "msg" from the JSON body goes to the maintenance handler
                        // without the position; if parsing fails, the generic message is shown.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        splashPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        splashPresenter.onDisplayMessage("Server is not responding.",position);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    // Any other status, for example 404 or 500, gets the fixed text together with
                    // the position.
                    splashPresenter.onDisplayMessage("Server is not responding",position);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Timeouts are IOExceptions too, so the first test excludes them and lets the
                // second branch give the connection hint.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    splashPresenter.onDisplayMessage("Network connection error.",position);
                } else if (t instanceof SocketTimeoutException) {
                    splashPresenter.onDisplayMessage("Please check your internet connection.",position);
                }
                else {
                    splashPresenter.onDisplayMessage("Server is not responding.",position);
                }
            }
        });
    }
}
