/*
 * Loads the details of one driver notification by id through the authorized API client and passes
 * the list of NotifiDetails, or an error message, to a NotificationDetailsPresenter. The request
 * is asynchronous. Replies with status 440 and 503 become session-expiry and maintenance
 * callbacks, using the body's "msg". Other errors and transport failures become fixed texts.
 */
package com.evdanix.partner.model.modelImpl;

import com.evdanix.partner.apisserver.AuthorizedApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.NotificationDetailsModel;
import com.evdanix.partner.model.pojo.NotifiDetails;
import com.evdanix.partner.presenter.NotificationDetailsPresenter;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationDetailsModelImpl implements NotificationDetailsModel {
    /**
     * Receives every callback. It is set in the constructor and used without a null check.
     */
    NotificationDetailsPresenter notificationDetailsPresenter;
    
    public NotificationDetailsModelImpl(NotificationDetailsPresenter notificationDetailsPresenter) {
        this.notificationDetailsPresenter = notificationDetailsPresenter;
    }
    
    /**
     * Sends the id as given, with no empty check. One call yields at most one presenter callback,
     * or none if an error body cannot be read.
     */
    @Override
    public void getNotificationDetails(String id) {
        // A fresh service is built from AuthorizedApiClient on each call; nothing is kept between
        // calls.
        RetrofitServices retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.getDriverNotificationDetails(id).enqueue(new Callback<List<NotifiDetails>>() {
            @Override
            public void onResponse(Call<List<NotifiDetails>> call, Response<List<NotifiDetails>> response) {
                if (response.isSuccessful()) {
                    // The whole Response is forwarded. The list is not checked here for null or
                    // emptiness.
                    notificationDetailsPresenter.onSuccessGetNotifictionDetails(response);
                } else if (response.code() == 440) {
                    try {
                        // The error body can be read only once. A missing "msg" or a body that is
                        // not JSON gets the generic message; an unreadable body gets no callback.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        notificationDetailsPresenter.onTokenExpire(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        notificationDetailsPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 503) {
                    
                    // A 503 is read the same way as a 440, but its "msg" goes to
                    // onServerMaintenanceError, and an unreadable body again gets no callback.
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        notificationDetailsPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                        
                        
                    } catch (JSONException e) {
                        e.printStackTrace();
                        notificationDetailsPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    
                } else {
                    // Any other non-2xx status gets the generic text, and the body is not read.
                    notificationDetailsPresenter.onDisplayMessage("Server is not responding.");
                }
            }
            
            @Override
            public void onFailure(Call<List<NotifiDetails>> call, Throwable t) {
                // Socket timeouts are IOException too, so they are kept out of the network
                // message and get the timeout one.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    notificationDetailsPresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    notificationDetailsPresenter.onDisplayMessage("Please check your internet connection.");
                } else {
                    notificationDetailsPresenter.onDisplayMessage("Server is not responding.");
                }
                
            }
        });
    }
}
