package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * One chat message of a ride. sender is "driver" or "app_user".
 */
public class ChatInfo {
    /**
     * sender is a plain String, not an enum, so an unexpected value still parses instead of
     * failing.
     */
    @SerializedName("sender")
    String sender;
    @SerializedName("message")
    String message;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
