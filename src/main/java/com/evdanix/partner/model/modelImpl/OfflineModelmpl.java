/*
 * Sends the driver-online request for a driver id and reports the outcome to the OfflinePresenter
 * given at construction. The call is enqueued, so sendOnlineApi returns at once and the presenter
 * hears the result later. On success only the HTTP status message is used. Statuses 440 and 503
 * read "msg" from the JSON error body, and every other outcome becomes a fixed text.
 */
package com.evdanix.partner.model.modelImpl;

import com.evdanix.partner.apisserver.AuthorizedApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.OfflineModel;
import com.evdanix.partner.presenter.OfflinePresenter;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfflineModelmpl implements OfflineModel {
    /**
     * Package-private and set only by the constructor; all callbacks below report to it.
     */
    OfflinePresenter offlinePresenter;

    public OfflineModelmpl(OfflinePresenter offlinePresenter) {
        this.offlinePresenter=offlinePresenter;
    }
    /**
     * Only driverId reaches appDriverOnline. On success the reply body is not parsed:
     * response.message(), the HTTP reason phrase such as "OK", is what onSuccessOffline receives.
     */
    @Override
    public void sendOnlineApi(String driverId,String unused) {
        final RetrofitServices apiService = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        Call<ResponseBody> call = apiService.appDriverOnline(driverId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    offlinePresenter.onSuccessOffline(response.message());
                }else if(response.code()==440)
                {
                    // A 440 body is parsed as JSON and its "msg" goes to onTokenExpired. If
                    // reading the body throws IOException, the trace is only logged and no
                    // presenter method runs.
                    try {
                        JSONObject jsonObject=new  JSONObject(response.errorBody().string());
                        offlinePresenter.onTokenExpired(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        // A body that is not JSON or lacks "msg" gets the generic server message.
                        e.printStackTrace();
                        offlinePresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else if(response.code()==503)
                {
                    try {
                        JSONObject jsonObject=new  JSONObject(response.errorBody().string());
                        offlinePresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        offlinePresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // Any other status, for example 500, drops the error body and shows the
                    // generic server message.
                    offlinePresenter.onDisplayMessage("Server is not responding.");
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A socket timeout is an IOException too, so it is kept out of the first branch.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    offlinePresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    // Only timeouts reach this branch, and throwables that are not IOExceptions
                    // fall through to the final branch.
                    offlinePresenter.onDisplayMessage("Please check your internet connection.");
                } else {
                    offlinePresenter.onDisplayMessage("Server is not responding.");
                }
            }
        });
    }
}
