/*
 * Fetches one page of a driver's past rides through the authorized Retrofit service and reports to
 * the PastTripsPresenter given at construction. Both public methods send the same
 * getPastRides(driverId, page) request and differ only in the success callback, so the presenter
 * can treat an initial load and a follow-on page differently. Calls are enqueued and return at
 * once. Statuses 440 and 503 take their text from the "msg" field of the JSON error body. Every
 * other failure, whether an HTTP status or a transport error, ends in one of three fixed strings
 * sent to onDisplayMsg.
 */
package com.evdanix.partner.model.modelImpl;

import com.evdanix.partner.apisserver.AuthorizedApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.PastTripsModel;
import com.evdanix.partner.model.pojo.PastRidesData;
import com.evdanix.partner.presenter.PastTripsPresenter;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PastTripsModelmpl implements PastTripsModel {
    /**
     * Set once by the constructor and shared by the callbacks of both requests.
     */
    PastTripsPresenter pastTripsPresenter;

    public PastTripsModelmpl(PastTripsPresenter pastTripsPresenter) {
    this.pastTripsPresenter=pastTripsPresenter;
    }

    /**
     * A 2xx response is passed whole to onSuccessGetPaginatedPastRides; its body is not inspected
     * here.
     */
    @Override
    public void getPaginatedPastRides(String driverId, String page) {
        // A new service proxy is built on each call from AuthorizedApiClient.
        RetrofitServices retrofitServices= AuthorizedApiClient.getClient().create(RetrofitServices.class);
        Call<PastRidesData> call=retrofitServices.getPastRides(driverId,page);
        call.enqueue(new Callback<PastRidesData>() {
            @Override
            public void onResponse(Call<PastRidesData> call, Response<PastRidesData> response) {
                if(response.isSuccessful()){
                    pastTripsPresenter.onSuccessGetPaginatedPastRides(response);
                }
                else if(response.code()==440) {
                    // Parses the 440 error body, so {"msg":"Token expired"} calls
                    // onTokenExpired("Token expired"). If reading the body throws IOException, the
                    // trace is only logged and the presenter gets no call.
                    try {
                        JSONObject jsonObject=new JSONObject(response.errorBody().string());
                        pastTripsPresenter.onTokenExpired(jsonObject.getString("msg"));

                    } catch (JSONException e) {
                        // A body that is not JSON or lacks "msg" gets the generic server
                        // message.
                        e.printStackTrace();
                        pastTripsPresenter.onDisplayMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else if(response.code()==503){

                    // Same parse for 503, with the text sent to onServerMaintenanceError.
                    try {
                        JSONObject jsonObject=new JSONObject(response.errorBody().string());
                        pastTripsPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pastTripsPresenter.onDisplayMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    // Statuses other than 440 and 503, such as 404, lose the error body and show
                    // the generic text.
                    pastTripsPresenter.onDisplayMsg("Server is not responding.");
                }
            }
            @Override
            public void onFailure(Call<PastRidesData> call, Throwable t) {
                // Timeouts are IOExceptions too, so they are kept out of the network message.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    pastTripsPresenter.onDisplayMsg("Network connection error.");
                } else if (t instanceof SocketTimeoutException){
                    pastTripsPresenter.onDisplayMsg("Please check your internet connection.");
                }else {
                    pastTripsPresenter.onDisplayMsg("Server is not responding.");
                }
            }
        });
    }

    /**
     * Differs from getPaginatedPastRides only in calling onSuccessGetPastTripsPagination on
     * success; error and failure handling is the same.
     */
    @Override
    public void getPastTripsPagination(String driverId, String page) {
        RetrofitServices retrofitServices= AuthorizedApiClient.getClient().create(RetrofitServices.class);
        Call<PastRidesData> call=retrofitServices.getPastRides(driverId,page);
        call.enqueue(new Callback<PastRidesData>() {
            @Override
            public void onResponse(Call<PastRidesData> call, Response<PastRidesData> response) {
                if(response.isSuccessful()){
                    pastTripsPresenter.onSuccessGetPastTripsPagination(response);
                }
                else if(response.code()==440) {
                    try {
                        JSONObject jsonObject=new JSONObject(response.errorBody().string());
                        pastTripsPresenter.onTokenExpired(jsonObject.getString("msg"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        pastTripsPresenter.onDisplayMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else if(response.code()==503){

                    try {
                        JSONObject jsonObject=new JSONObject(response.errorBody().string());
                        pastTripsPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pastTripsPresenter.onDisplayMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    pastTripsPresenter.onDisplayMsg("Server is not responding.");
                }
            }
            @Override
            public void onFailure(Call<PastRidesData> call, Throwable t) {
                // Timeouts are excluded from the IOException branch, so each failure maps to
                // exactly one message. Other IOExceptions get the network text, timeouts get the
                // connection text, and anything else gets the server text.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    pastTripsPresenter.onDisplayMsg("Network connection error.");
                } else if (t instanceof SocketTimeoutException){
                    pastTripsPresenter.onDisplayMsg("Please check your internet connection.");
                }else {
                    pastTripsPresenter.onDisplayMsg("Server is not responding.");
                }
            }
        });

    }

}
