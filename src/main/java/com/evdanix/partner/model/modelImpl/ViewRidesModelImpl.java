/*
 * Loads the weekly, monthly and yearly ride lists for an id from AuthorizedApiClient and hands
 * each result to ViewRidesPresenter. The three methods are independent and share only the
 * presenter field; each enqueues its own request and returns at once. Their responses are sorted
 * the same way: 2xx passes the whole Response to a period-specific success method, 440 passes the
 * server's "msg" to onTokenExpired, 503 passes it to onServerMaintenanceError, and every other
 * status or transport failure becomes a short display message.
 */
package com.evdanix.partner.model.modelImpl;

import com.evdanix.partner.apisserver.AuthorizedApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.ViewRidesModel;
import com.evdanix.partner.model.pojo.MonthlyRides;
import com.evdanix.partner.model.pojo.WeeklyRides;
import com.evdanix.partner.model.pojo.YearRides;
import com.evdanix.partner.presenter.ViewRidesPresenter;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewRidesModelImpl implements ViewRidesModel {
    /**
     * Set once by the constructor and shared by all three callbacks; responses can arrive in any
     * order, so the presenter cannot rely on the weekly result coming before the monthly or yearly
     * one.
     */
    ViewRidesPresenter viewRidesPresenter;

    public ViewRidesModelImpl(ViewRidesPresenter viewRidesPresenter) {
        this.viewRidesPresenter = viewRidesPresenter;
    }

    @Override
    public void onGetWeeklyRides(String id) {
        // All three ride calls use AuthorizedApiClient, unlike the sign-up and splash lookups,
        // which use ApiClient.
        RetrofitServices retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.getWeeklyRides(id).enqueue(new Callback<List<WeeklyRides>>() {
            @Override
            public void onResponse(Call<List<WeeklyRides>> call, Response<List<WeeklyRides>> response) {
                // Success is tested first, so the 440 and 503 branches only ever see non-2xx
                // responses.
                if (response.isSuccessful()){
                    viewRidesPresenter.onSuccessfulGetWeeklyRides(response);
                }
                else if(response.code()==440){//token got expired
                    try {
                        // If the 440 body is not JSON or lacks "msg", onTokenExpired is never
                        // called and the generic server message is shown instead.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        viewRidesPresenter.onTokenExpired(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        viewRidesPresenter.onDisplayMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else if (response.code()==503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        viewRidesPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        viewRidesPresenter.onDisplayMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    // Any other code, for example 401 or 500, shows the fixed text without reading
                    // the error body.
                    viewRidesPresenter.onDisplayMsg("Server is not responding.");
                }
            }

            @Override
            public void onFailure(Call<List<WeeklyRides>> call, Throwable t) {
                // Timeouts are subclasses of IOException, which is why the first branch excludes
                // them; anything that is not an IOException falls to the last branch.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    viewRidesPresenter.onDisplayMsg("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    viewRidesPresenter.onDisplayMsg("Please check your internet connection.");
                }
                else {
                    viewRidesPresenter.onDisplayMsg("Server is not responding.");
                }
            }
        });

    }

    @Override
    public void onGetMonthlyRides(String id) {
        // Same flow as the weekly request, with a 2xx Response going to onSuccessGetMonthlyRides.
        RetrofitServices retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.getMonthlyRides(id).enqueue(new Callback<List<MonthlyRides>>() {
            @Override
            public void onResponse(Call<List<MonthlyRides>> call, Response<List<MonthlyRides>> response) {
                if (response.isSuccessful()){
                    viewRidesPresenter.onSuccessGetMonthlyRides(response);
                }
                else if(response.code()==440){//token got expired
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        viewRidesPresenter.onTokenExpired(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        viewRidesPresenter.onDisplayMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else if (response.code()==503) {
                    // A 503 body without a parsable "msg" falls back to the generic display
                    // message instead of the maintenance handler.
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        viewRidesPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        viewRidesPresenter.onDisplayMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    viewRidesPresenter.onDisplayMsg("Server is not responding");
                }
            }

            @Override
            public void onFailure(Call<List<MonthlyRides>> call, Throwable t) {
                // Same failure mapping as the weekly request: I/O error, then timeout, then
                // anything else.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    viewRidesPresenter.onDisplayMsg("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    viewRidesPresenter.onDisplayMsg("Please check your internet connection.");
                }
                else {
                    viewRidesPresenter.onDisplayMsg("Server is not responding.");
                }
            }
        });
    }

    @Override
    public void onGetYearlyRides(String id) {
        // Same flow again, with a 2xx Response going to onSuccessGetYearlyRides.
        RetrofitServices retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.getYearlyRides(id).enqueue(new Callback<List<YearRides>>() {
            @Override
            public void onResponse(Call<List<YearRides>> call, Response<List<YearRides>> response) {
                if (response.isSuccessful()){
                    viewRidesPresenter.onSuccessGetYearlyRides(response);
                }
                else if(response.code()==440){//token got expired
                    // A 440 reaches onTokenExpired only when the body is JSON with a "msg" field.
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        viewRidesPresenter.onTokenExpired(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        viewRidesPresenter.onDisplayMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else if (response.code()==503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        viewRidesPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        viewRidesPresenter.onDisplayMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // Codes other than 2xx, 440 and 503 get the fixed text.
                    viewRidesPresenter.onDisplayMsg("Server is not responding.");
                }
            }

            @Override
            public void onFailure(Call<List<YearRides>> call, Throwable t) {
                // Same three-way failure mapping as the weekly and monthly requests.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    viewRidesPresenter.onDisplayMsg("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    viewRidesPresenter.onDisplayMsg("Please check your internet connection.");
                }
                else {
                    viewRidesPresenter.onDisplayMsg("Server is not responding.");
                }
            }
        });
    }
}
