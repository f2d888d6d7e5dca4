/*
 * Requests the wallet amount for an id through AuthorizedApiClient and reports to WalletPresenter.
 * The single method enqueues the call and returns; the callback then routes a 2xx Response to
 * onGetWalletAmountSuccess, a 440 server message to onTokenExpired, a 503 message to
 * onServerMaintenanceError, and every other outcome to onDisplayMsg.
 */
package com.evdanix.partner.model.modelImpl;

import com.evdanix.partner.apisserver.AuthorizedApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.WalletModel;
import com.evdanix.partner.model.pojo.WalletAmount;
import com.evdanix.partner.presenter.WalletPresenter;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletModelImpl implements WalletModel {
    /**
     * Set once in the constructor; every callback reports to it.
     */
    WalletPresenter walletPresenter;

    public WalletModelImpl(WalletPresenter walletPresenter) {
        this.walletPresenter = walletPresenter;
    }
    @Override
    public void onGetWalletAmount(String id) {
        RetrofitServices retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        // The result type is a list, so the presenter receives the whole Response and picks the
        // amount out of it.
        retrofitServices.getWalletAmount(id).enqueue(new Callback<List<WalletAmount>>() {
            @Override
            public void onResponse(Call<List<WalletAmount>> call, Response<List<WalletAmount>> response) {
                if (response.isSuccessful()){
                    walletPresenter.onGetWalletAmountSuccess(response);
                }
                else if(response.code()==440){//token got expired
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        walletPresenter.onTokenExpired(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        walletPresenter.onDisplayMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else if (response.code()==503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        walletPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        walletPresenter.onDisplayMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // Other codes, for example 401 or 500, get the fixed text without reading the
                    // body.
                    walletPresenter.onDisplayMsg("Server is not responding.");
                }
            }

            @Override
            public void onFailure(Call<List<WalletAmount>> call, Throwable t) {
                // Plain I/O errors and timeouts get different texts because the timeout subclass
                // is excluded here; any other throwable gets the server text.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    walletPresenter.onDisplayMsg("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    walletPresenter.onDisplayMsg("Please check your internet connection.");
                }
                else {
                    walletPresenter.onDisplayMsg("Server is not responding.");
                }
            }
        });

    }
}
