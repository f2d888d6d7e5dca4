/*
 * Fetches a page of driver notifications through the authorized Retrofit service and reports the
 * outcome to the NotificationScreenPresenter supplied at construction. Two entry points send the
 * same request for a page number. They differ only in which presenter callbacks get a successful
 * response or an unhandled error status, so the presenter can keep a first load apart from
 * appended pages. Each call is enqueued, so the method returns at once and at most one presenter
 * method runs later. Statuses 440 and 503 take their text from the "msg" field of the JSON error
 * body, and transport failures become one of three fixed messages.
 */
package com.evdanix.partner.model.modelImpl;

import com.evdanix.partner.apisserver.AuthorizedApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.NotificationScreenModel;
import com.evdanix.partner.model.pojo.DriverNotifications;
import com.evdanix.partner.presenter.NotificationScreenPresenter;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationModelImpl implements NotificationScreenModel {

    /**
     * Receives every result of both requests; it is assigned only in the constructor.
     */
    private NotificationScreenPresenter notificationScreenPresenter;

    public NotificationModelImpl(NotificationScreenPresenter notificationScreenPresenter) {
        this.notificationScreenPresenter=notificationScreenPresenter;
    }

    /**
     * Requests the page named by pageNo and routes the answer. A 2xx response goes whole to
     * onSucessResponse, 440 and 503 go through the error-body parse below, and any other status
     * goes whole to onErrorResponse.
     */
    @Override
    public void getNotificationData(String pageNo) {
        // A new service proxy is created on each call from the authorized client.
        RetrofitServices retrofitServices= AuthorizedApiClient.getClient().create(RetrofitServices.class);
        Call<DriverNotifications> call=retrofitServices.getDriverNotifications(pageNo);
        call.enqueue(new Callback<DriverNotifications>() {
            @Override
            public void onResponse(Call<DriverNotifications> call, Response<DriverNotifications> response) {
                if (response.isSuccessful()){
                    notificationScreenPresenter.onSucessResponse(response);
                }else if(response.code()==440) {
                    // For 440 the error body is read as JSON and its "msg" string goes to
                    // onTokenExpired. For example, a body {"msg":"Session expired"} passes
                    // "Session expired".
                    try {
                        JSONObject jsonObject=new JSONObject(response.errorBody().string());
                        notificationScreenPresenter.onTokenExpired(jsonObject.getString("msg"));

                    } catch (JSONException e) {
                        // A body that is not JSON or lacks "msg" is logged and shown as the
                        // generic server message.
                        e.printStackTrace();
                        notificationScreenPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        // If reading the error body throws, the trace is only logged and no
                        // presenter method runs, so the screen gets no message on this path.
                        e.printStackTrace();
                    }

                }else if(response.code()==503){

                    // Same parse as the 440 branch, but the text goes to onServerMaintenanceError.
                    try {
                        JSONObject jsonObject=new JSONObject(response.errorBody().string());
                        notificationScreenPresenter.onServerMaintenanceError(jsonObject.getString("msg"));


                    } catch (JSONException e) {
                        e.printStackTrace();
                        notificationScreenPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else{

                    // Any other non-2xx status, such as 404 or 500, passes the raw response for
                    // the presenter to inspect.
                    notificationScreenPresenter.onErrorResponse(response);
                }
            }
            @Override
            public void onFailure(Call<DriverNotifications> call, Throwable t) {
                // Socket timeouts are IOExceptions too, so they are kept out of the network
                // message.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    notificationScreenPresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof SocketTimeoutException){
                    // Only timeouts reach this branch, and any Throwable that is not an
                    // IOException falls to the final branch.
                    notificationScreenPresenter.onDisplayMessage("Please check your internet connection.");

                }else {
                    notificationScreenPresenter.onDisplayMessage("Server is not responding.");
                }
            }
        });



    }

    /**
     * Sends the same request as getNotificationData. Success goes to onSucessPaginationResponse
     * and unhandled statuses go to onErrorPaginationResponse, while the 440, 503 and
     * transport-failure paths use the same callbacks as the first load.
     */
    @Override
    public void getNotificationDataPagination(String pageNo) {
        RetrofitServices retrofitServices= AuthorizedApiClient.getClient().create(RetrofitServices.class);
        Call<DriverNotifications> call=retrofitServices.getDriverNotifications(pageNo);
        call.enqueue(new Callback<DriverNotifications>() {
            @Override
            public void onResponse(Call<DriverNotifications> call, Response<DriverNotifications> response) {
                if (response.isSuccessful()){
                    notificationScreenPresenter.onSucessPaginationResponse(response);
                }else if(response.code()==440) {
                    try {
                        JSONObject jsonObject=new JSONObject(response.errorBody().string());
                        notificationScreenPresenter.onTokenExpired(jsonObject.getString("msg"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        notificationScreenPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }else if(response.code()==503){

                    try {
                        JSONObject jsonObject=new JSONObject(response.errorBody().string());
                        notificationScreenPresenter.onServerMaintenanceError(jsonObject.getString("msg"));


                    } catch (JSONException e) {
                        e.printStackTrace();
                        notificationScreenPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    // As in the first-load path, the raw response is passed on here rather than a
                    // fixed message.
                    notificationScreenPresenter.onErrorPaginationResponse(response);
                }
            }
            @Override
            public void onFailure(Call<DriverNotifications> call, Throwable t) {
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    notificationScreenPresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof SocketTimeoutException){
                    notificationScreenPresenter.onDisplayMessage("Please check your internet connection.");

                }else {
                    notificationScreenPresenter.onDisplayMessage("Server is not responding.");
                }
            }
        });

    }
}
