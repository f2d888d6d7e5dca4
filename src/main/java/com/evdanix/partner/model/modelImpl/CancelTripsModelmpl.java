/*
 * Requests one page of the user's cancelled rides and reports every outcome to a
 * CancelTripsPresenter. Both public methods send the same request with the user id and page number
 * passed through unchanged. They differ only in which presenter method receives a success, so the
 * presenter can tell a first page from a later one. Statuses 440 and 503 pass the server's "msg"
 * text to the token-expiry and maintenance handlers, any other status yields a fixed message, and
 * network failures are sorted into three fixed messages.
 */
package com.evdanix.partner.model.modelImpl;

import com.evdanix.partner.apisserver.AuthorizedApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.CancelTripsModel;
import com.evdanix.partner.model.pojo.CancelledRidesData;
import com.evdanix.partner.presenter.CancelTripsPresenter;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelTripsModelmpl implements CancelTripsModel {
    /**
     * The only link back to the view layer; every callback below reports through it.
     */
    CancelTripsPresenter cancelTripsPresenter;

    public CancelTripsModelmpl(CancelTripsPresenter cancelTripsPresenter) {
        this.cancelTripsPresenter=cancelTripsPresenter;
    }

    @Override
    public void getFirstPaginatedCancelledRides(String user_id, String page_no) {
        // A Retrofit service is built from the authorized client on each call, and enqueue runs
        // the request asynchronously, so this method returns before any presenter method is
        // called.
        RetrofitServices retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        Call<CancelledRidesData> call = retrofitServices.getCancelledRides(user_id, page_no);

        call.enqueue(new Callback<CancelledRidesData>() {
            @Override
            public void onResponse(Call<CancelledRidesData> call, Response<CancelledRidesData> response) {
                if (response.isSuccessful()) {
                    // The whole Response, not just its body, goes to the presenter, which reads
                    // the rides itself.
                    cancelTripsPresenter.onSuccessFirstPaginationCancelledRides(response);
                } else if (response.code() == 440) {
                    try {
                        // The error body is read once; a body that is not JSON or lacks "msg" is
                        // logged and shown as the generic server message.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        cancelTripsPresenter.onTokenExpired(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        cancelTripsPresenter.onDisplayMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        cancelTripsPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        cancelTripsPresenter.onDisplayMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Other error statuses never read the error body; they always show the generic
                    // server message.
                    cancelTripsPresenter.onDisplayMsg("Server is not responding.");
                }
            }

            @Override
            public void onFailure(Call<CancelledRidesData> call, Throwable t) {
                // A socket timeout is an IOException too, so it is kept out of the network
                // message and gets the timeout one.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    cancelTripsPresenter.onDisplayMsg("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    cancelTripsPresenter.onDisplayMsg("Connection timeout, please check your internet connection.");
                } else {
                    // Any throwable that is neither an IOException nor a timeout gets the generic
                    // server message.
                    cancelTripsPresenter.onDisplayMsg("Server is not responding.");
                }
            }
        });
    }

    /**
     * Used for pages after the first; the request and error handling match the first-page method,
     * and only the success call differs.
     */
    @Override
    public void getPaginatedCancelledRides(String user_id, String page_no) {

        RetrofitServices retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        Call<CancelledRidesData> call = retrofitServices.getCancelledRides(user_id, page_no);
        call.enqueue(new Callback<CancelledRidesData>() {
            @Override
            public void onResponse(Call<CancelledRidesData> call, Response<CancelledRidesData> response) {

                if (response.isSuccessful()) {
                    cancelTripsPresenter.onSuccessPaginatedCancelledRides(response);
                } else if (response.code() == 440) {
                    // As in the first-page call; an IOException while reading the body is only
                    // logged, so no message reaches the presenter.
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        cancelTripsPresenter.onTokenExpired(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        cancelTripsPresenter.onDisplayMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        cancelTripsPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        cancelTripsPresenter.onDisplayMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    cancelTripsPresenter.onDisplayMsg("Server is not responding.");
                }
            }

            @Override
            public void onFailure(Call<CancelledRidesData> call, Throwable t) {
                // Because the first branch excludes timeouts explicitly, these two checks could be
                // swapped without changing which message is shown.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    cancelTripsPresenter.onDisplayMsg("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    cancelTripsPresenter.onDisplayMsg("Connection timeout, Please check your internet connection.");
                } else {
                    cancelTripsPresenter.onDisplayMsg("Server is not responding.");
                }
            }
        });
    }
}
