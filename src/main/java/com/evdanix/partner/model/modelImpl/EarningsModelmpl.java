/*
 * Fetches the user's earnings through the same getTodayEarnings endpoint as EarningModel but
 * reports each outcome to an EarningsPresenter instead of LiveData. A success passes the whole
 * Response on, and statuses 440 and 503 forward the server's "msg" text to the token-expiry and
 * maintenance handlers. Other statuses and network failures become fixed messages through
 * onDisplayMsg.
 */
package com.evdanix.partner.model.modelImpl;

import com.evdanix.partner.apisserver.AuthorizedApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.EarningsModel;
import com.evdanix.partner.model.pojo.TodayEarning;
import com.evdanix.partner.presenter.EarningsPresenter;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EarningsModelmpl implements EarningsModel {
    /**
     * Set in the constructor and the only sink for results; the model holds no earnings itself, so
     * the presenter keeps whatever data it needs.
     */
    EarningsPresenter earningsPresenter;

    public EarningsModelmpl(EarningsPresenter earningsPresenter) {
        this.earningsPresenter=earningsPresenter;
    }

    @Override
    public void onGetTodayEarnings(String user_id) {
        // The request is enqueued, so this method returns before any presenter method runs, and
        // each call starts a separate request.
        RetrofitServices retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        Call<List<TodayEarning>> call = retrofitServices.getTodayEarnings(user_id);
        call.enqueue(new Callback<List<TodayEarning>>() {
            @Override
            public void onResponse(Call<List<TodayEarning>> call, Response<List<TodayEarning>> response) {
                if (response.isSuccessful()) {
                    earningsPresenter.onSuccessGetTodayEarnings(response);
                } else if (response.code() == 440) {
                    try {
                        // A 440 or 503 body that is not JSON or lacks "msg" falls back to the
                        // generic text; if reading the body throws an IOException, it is only
                        // logged and the presenter hears nothing.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        earningsPresenter.onTokenExpired(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        earningsPresenter.onDisplayMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        earningsPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        earningsPresenter.onDisplayMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Other statuses ignore the error body and show the generic message.
                    earningsPresenter.onDisplayMsg("Server is not responding.");
                }
            }

            @Override
            public void onFailure(Call<List<TodayEarning>> call, Throwable t) {
                // A socket timeout is an IOException too, so it is kept out of the network-error
                // text and gets the timeout one.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    earningsPresenter.onDisplayMsg("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    earningsPresenter.onDisplayMsg("Connection timeout, please check your internet connection.");
                } else {
                    // Any throwable that is neither an IOException nor a timeout gets the generic
                    // message.
                    earningsPresenter.onDisplayMsg("Server is not responding.");
                }
            }
        });
    }
}
