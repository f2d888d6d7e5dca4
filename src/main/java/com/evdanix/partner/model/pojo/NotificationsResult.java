/*
 * Gson fills the title, message and image Strings from keys of the same names. The accessors read
 * or replace them without checks, and a missing key leaves null.
 */
package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A notification row for the older NotificationAdapter.
 */
public class NotificationsResult {
    @SerializedName("title")
    String title;
    @SerializedName("message")
    String message;
    @SerializedName("image")
    String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
