/*
 * The ride id is the only input and the request is unpaged and asynchronous. On success the whole
 * Response goes to the presenter, statuses 440 and 503 forward the server's "msg" text to the
 * token-expiry and maintenance handlers, and every other error ends in one of three fixed
 * messages.
 */
package com.evdanix.partner.model.modelImpl;

import com.evdanix.partner.apisserver.AuthorizedApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.ChatActivityModel;
import com.evdanix.partner.model.pojo.ChatInfo;
import com.evdanix.partner.presenter.ChatActivityPresenter;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a ride's chat message history and passes results or errors to the presenter.
 */
public class ChatActivityModelImpl implements ChatActivityModel {
    /**
     * Set once in the constructor; the model keeps no other state, so each onGetChat call starts
     * an independent request.
     */
    ChatActivityPresenter chatActivityPresenter;

    public ChatActivityModelImpl(ChatActivityPresenter chatActivityPresenter) {
        this.chatActivityPresenter=chatActivityPresenter;
    }

    @Override
    public void onGetChat(String rideId) {
        // A service is created from the authorized client per call, and enqueue returns at once,
        // so the presenter hears back only after the request completes.
        RetrofitServices retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        Call<List<ChatInfo>> call = retrofitServices.getChatInfo(rideId);
        call.enqueue(new Callback<List<ChatInfo>>() {
            @Override
            public void onResponse(Call<List<ChatInfo>> call, Response<List<ChatInfo>> response) {
                if (response.isSuccessful()) {
                    // The presenter receives the Response and reads the ChatInfo list from its
                    // body.
                    chatActivityPresenter.onSuccessGetChatDetails(response);
                } else if (response.code() == 440) {
                    try {
                        // The error body is read once and parsed straight into JSON; a body that
                        // is not JSON or lacks "msg" falls back to the generic message, and a
                        // failed read is only logged.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        chatActivityPresenter.onTokenExpired(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        chatActivityPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        chatActivityPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        chatActivityPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Statuses other than 440 and 503 skip the error body and show the generic
                    // text.
                    chatActivityPresenter.onDisplayMessage("Server is not responding.");
                }
            }

            @Override
            public void onFailure(Call<List<ChatInfo>> call, Throwable t) {
                // Socket timeouts are IOExceptions too, so they are kept out of the network
                // message and get the timeout one.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    chatActivityPresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    chatActivityPresenter.onDisplayMessage("Connection timeout, please check your internet connection.");
                } else {
                    chatActivityPresenter.onDisplayMessage("Server is not responding.");
                }
            }
        });
    }
}
