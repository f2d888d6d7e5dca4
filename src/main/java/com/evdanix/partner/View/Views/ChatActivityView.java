/*
 * Callbacks for a chat screen: one gets the Retrofit Response holding a ChatInfo list, and three
 * take a message string.
 */
package com.evdanix.partner.View.Views;

import com.evdanix.partner.model.pojo.ChatInfo;

import java.util.List;

import retrofit2.Response;

public interface ChatActivityView
{
    void onDisplayMessage(String message);
    void onSuccessGetChatDetails(Response<List<ChatInfo>> response);
    void onServerMaintenanceError(String message);
    void onTokenExpired(String message);
}
