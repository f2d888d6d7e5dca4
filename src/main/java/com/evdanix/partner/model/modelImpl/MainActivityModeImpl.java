/*
 * Marks the driver offline on the server through the authorized API client and reports the result
 * to a MainActivityPresenter. Each logout sends one asynchronous request. The reply is split by
 * status into success, expired session, maintenance and a generic error, and transport failures
 * map to one of three fixed texts.
 */
package com.evdanix.partner.model.modelImpl;

import com.evdanix.partner.apisserver.AuthorizedApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.MainActivityModel;
import com.evdanix.partner.presenter.MainActivityPresenter;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivityModeImpl implements MainActivityModel {
    /**
     * Receives every outcome of the logout call; it is set once by the constructor.
     */
    MainActivityPresenter mainActivityPresenter;
    
    public MainActivityModeImpl(MainActivityPresenter mainActivityPresenter) {
        this.mainActivityPresenter = mainActivityPresenter;
    }
    
    /**
     * Sends the driver id to mark the driver offline. Success passes the HTTP reason phrase to the
     * presenter, while a 440 or 503 passes the server's "msg" to the matching callback.
     */
    @Override
    public void onLogout(String driverId) {
        // A new service is created from AuthorizedApiClient for each logout, and nothing is cached
        // between calls.
        RetrofitServices retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.appDriverOffline(driverId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    // Only the status line's reason phrase is forwarded; the response body is not
                    // read on success.
                    mainActivityPresenter.onSuccessOffline(response.message() + "");
                } else if (response.code() == 440) {
                    try {
                        // If the body is not JSON or lacks "msg", the presenter gets the generic
                        // server message instead.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        mainActivityPresenter.onTokenExpired(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mainActivityPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        // An unreadable 440 body is only printed, so the presenter gets no call
                        // and the expired session goes unreported.
                        e.printStackTrace();
                    }
                }else if (response.code() == 503){
    
                    // Same parsing as the 440 branch, but the "msg" goes to
                    // onServerMaintenanceError, and a bad body falls back to the generic text.
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        mainActivityPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
            
            
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mainActivityPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    
                } else {
                    // Every other error status shows the generic text without the body being read.
                    mainActivityPresenter.onDisplayMessage("Server is not responding.");
                }
            }
            
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are IOException and show the connection message; socket
                // timeouts, IOException too, get the timeout one. They are not retried.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    mainActivityPresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    mainActivityPresenter.onDisplayMessage("Please check your internet connection.");
                } else {
                    mainActivityPresenter.onDisplayMessage("Server is not responding.");
                }
                
            }
        });
        
    }
}
