/*
 * Fetches the details of one past ride through the authorized API client and hands the list of
 * RideDetail results, or an error message, to a HistoryDetailsPresenter. The single request is
 * asynchronous, and the presenter hears back through one of four callbacks once Retrofit delivers
 * the reply or a failure.
 */
package com.evdanix.partner.model.modelImpl;

import com.evdanix.partner.apisserver.AuthorizedApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.HistoryDetailsModel;
import com.evdanix.partner.model.pojo.RideDetail;
import com.evdanix.partner.presenter.HistoryDetailsPresenter;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryDetailsModelImpl implements HistoryDetailsModel {
    /**
     * Target of every callback. It is set in the constructor and called without a null check.
     */
    HistoryDetailsPresenter historyDetailsPresenter;
    
    public HistoryDetailsModelImpl(HistoryDetailsPresenter historyDetailsPresenter) {
        this.historyDetailsPresenter = historyDetailsPresenter;
    }
    
    /**
     * Status handling: a 2xx passes the whole list on. A 440 means the session token expired, and
     * a 503 means maintenance; both show the server's "msg". Any other code shows a generic
     * message. If the error body cannot be read, nothing is reported.
     */
    @Override
    public void getRideDetails(String id) {
        // Built from AuthorizedApiClient on each call, so the service is not cached between
        // fetches. The id is sent as given, with no empty check.
        RetrofitServices retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.getRideDetails(id).enqueue(new Callback<List<RideDetail>>() {
            @Override
            public void onResponse(Call<List<RideDetail>> call, Response<List<RideDetail>> response) {
                if (response.isSuccessful()) {
                    historyDetailsPresenter.onSuccessGetRideDetails(response);
                } else if (response.code() == 440) {
                    try {
                        // A 440 body that is not JSON or lacks "msg" falls back to the generic
                        // message instead of onTokenExpired, so in that case the presenter is not
                        // told the session ended.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        historyDetailsPresenter.onTokenExpired(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        historyDetailsPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 503) {
                    
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        // The 503 body is parsed the same way as the 440 body, but its "msg" is
                        // routed to onServerMaintenanceError.
                        historyDetailsPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                        
                        
                    } catch (JSONException e) {
                        e.printStackTrace();
                        historyDetailsPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    
                } else {
                    historyDetailsPresenter.onDisplayMessage("Server is not responding.");
                }
                
            }
            
            @Override
            public void onFailure(Call<List<RideDetail>> call, Throwable t) {
                // Socket timeouts are IOException too, so the exclusion keeps them out of the
                // network message. Transport failures are shown once and not retried.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    historyDetailsPresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    historyDetailsPresenter.onDisplayMessage("Please check your internet connection.");
                } else {
                    historyDetailsPresenter.onDisplayMessage("Server is not responding.");
                }
                
            }
        });
        
    }
}
