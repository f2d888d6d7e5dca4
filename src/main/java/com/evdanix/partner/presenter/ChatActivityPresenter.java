/*
 * Declares fetching a ride's chat by ride id, a callback receiving a Retrofit response of ChatInfo
 * entries, and three message callbacks.
 */
package com.evdanix.partner.presenter;

import com.evdanix.partner.model.pojo.ChatInfo;

import java.util.List;

import retrofit2.Response;

public interface ChatActivityPresenter {

    void onGetChat(String rideId);

    void onSuccessGetChatDetails(Response<List<ChatInfo>> response);

    void onDisplayMessage(String message);

    void onTokenExpired(String message);

    void onServerMaintenanceError(String message);
}
