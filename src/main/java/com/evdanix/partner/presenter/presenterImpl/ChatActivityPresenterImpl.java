/*
 * Presenter for a ride's chat. onGetChat sends the ride id to a model built with a reference to
 * this presenter. The other methods pass the chat list, plain messages, token-expiry notices and
 * server-maintenance notices straight to the view.
 */
package com.evdanix.partner.presenter.presenterImpl;

import com.evdanix.partner.View.Views.ChatActivityView;
import com.evdanix.partner.model.ChatActivityModel;
import com.evdanix.partner.model.modelImpl.ChatActivityModelImpl;
import com.evdanix.partner.model.pojo.ChatInfo;
import com.evdanix.partner.presenter.ChatActivityPresenter;

import java.util.List;

import retrofit2.Response;

public class ChatActivityPresenterImpl implements ChatActivityPresenter {
    ChatActivityView chatActivityView;
    ChatActivityModel chatActivityModel;

    public ChatActivityPresenterImpl(ChatActivityView chatActivityView) {
        this.chatActivityView = chatActivityView;
        // The model gets this presenter at construction, so there is exactly one model per
        // presenter and no setter to swap it.
        this.chatActivityModel  = new ChatActivityModelImpl(this);
    }

    @Override
    public void onGetChat(String rideId) {
        chatActivityModel.onGetChat(rideId);

    }

    @Override
    public void onDisplayMessage(String message) {
        chatActivityView.onDisplayMessage(message);

    }

    @Override
    public void onTokenExpired(String message) {
        chatActivityView.onTokenExpired(message);

    }

    @Override
    public void onSuccessGetChatDetails(Response<List<ChatInfo>> chatInfo) {
        // The Response carrying the ChatInfo list is neither unwrapped nor checked for an empty
        // body here.
        chatActivityView.onSuccessGetChatDetails(chatInfo);

    }

    @Override
    public void onServerMaintenanceError(String message) {
        chatActivityView.onServerMaintenanceError(message);
    }
}
