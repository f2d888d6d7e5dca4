/*
 * Fetches the user's earnings list and exposes it as LiveData instead of reporting to a presenter.
 * getEarnings starts the request and returns the shared LiveData at once, and the list arrives
 * later if the response succeeds. Error statuses and network failures never touch the LiveData.
 * They go to MyApp as token-expiry or maintenance dialog text or as snackbar messages.
 */
package com.evdanix.partner.model.modelImpl;

import androidx.lifecycle.MutableLiveData;

import com.evdanix.partner.View.Activity.MyApp;
import com.evdanix.partner.apisserver.AuthorizedApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.pojo.TodayEarning;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EarningModel {
    /**
     * One instance for the life of the model, so observers attached after the first getEarnings
     * call also receive the results of later calls.
     */
    MutableLiveData<List<TodayEarning>> todayEarning=new MutableLiveData<>();

    /**
     * Each call starts a fresh request, and the LiveData keeps its previous value until a
     * successful response replaces it.
     */
    public MutableLiveData<List<TodayEarning>> getEarnings(String user_id){
        onGetEarnings(user_id);
        return todayEarning;
    }

    void onGetEarnings(String user_id) {
        RetrofitServices retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        Call<List<TodayEarning>> call = retrofitServices.getTodayEarnings(user_id);
        call.enqueue(new Callback<List<TodayEarning>>() {
            @Override
            public void onResponse(Call<List<TodayEarning>> call, Response<List<TodayEarning>> response) {
                if (response.isSuccessful()) {
                    // setValue works here because Retrofit on Android delivers callbacks on the
                    // main thread.
                    todayEarning.setValue(response.body());
                } else if (response.code() == 440) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        MyApp.getInstance().setTokenExpireDialogText(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        MyApp.getInstance().setMaintenanceDialog(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Unlike the presenter-based models, other error statuses read the body and
                    // show the server's "msg" text as a snackbar.
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        MyApp.getInstance().setSnackBarMsg(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<TodayEarning>> call, Throwable t) {
                // Timeouts are IOExceptions too, so they are kept out of the network-error text.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    MyApp.getInstance().setSnackBarMsg("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    MyApp.getInstance().setSnackBarMsg("Connection timeout, please check your internet connection.");
                } else {
                    // Any throwable that is neither an IOException nor a timeout gets the generic
                    // server message.
                    MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                }
            }
        });
    }
}
