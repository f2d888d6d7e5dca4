/*
 * Fetches the driver's ride summary list through AuthorizedApiClient and reports to the presenter
 * asynchronously. Response codes are sorted in order: 2xx passes the list on. 440 and 503 read
 * "msg" from the JSON error body for the session-expiry and maintenance callbacks. Anything else
 * shows a fixed message without reading the body. Transport failures are split by exception type,
 * with timeouts checked apart from other I/O errors.
 */
package com.evdanix.partner.model.modelImpl;

import com.evdanix.partner.apisserver.AuthorizedApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.SummaryModel;
import com.evdanix.partner.model.pojo.SummaryInfo;
import com.evdanix.partner.presenter.SummaryPresenter;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Model for the summary screen; loads the driver's ride summary for an id through the authorized
 * client.
 */
public class SummaryModelImpl implements SummaryModel {
    /**
     * Set once in the constructor and read only from the callback.
     */
    SummaryPresenter summaryPresenter;

    public SummaryModelImpl(SummaryPresenter summaryPresenter) {
        this.summaryPresenter = summaryPresenter;
    }

    @Override
    public void onGetSummary(String id) {
        RetrofitServices retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.getSummaryInfo(id).enqueue(new Callback<List<SummaryInfo>>() {
            @Override
            public void onResponse(Call<List<SummaryInfo>> call, Response<List<SummaryInfo>> response) {
                // The whole Response is passed on; its body is a JSON array decoded as a list of
                // SummaryInfo.
                if (response.isSuccessful()){
                    summaryPresenter.onSuccessGetSummary(response);
                }
                else if(response.code()==440){//token got expired
                    try {
                        // A body that is not JSON or has no "msg" falls back to the generic text.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        summaryPresenter.onTokenExpired(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        summaryPresenter.onDisplayMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else if (response.code()==503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        summaryPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        summaryPresenter.onDisplayMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    summaryPresenter.onDisplayMsg("Server is not responding.");
                }
            }

            @Override
            public void onFailure(Call<List<SummaryInfo>> call, Throwable t) {
                // SocketTimeoutException is an IOException as well, so it is excluded here to
                // reach its own message.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    summaryPresenter.onDisplayMsg("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    summaryPresenter.onDisplayMsg("Please check your internet connection.");
                }
                else {
                    summaryPresenter.onDisplayMsg("Server is not responding.");
                }
            }
        });
    }
}
