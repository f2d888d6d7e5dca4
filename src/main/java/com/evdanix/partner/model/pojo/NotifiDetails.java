package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Details of one notification. link may be empty; image is a full URL or a file name under the
 * images path.
 */
public class NotifiDetails {
    @SerializedName("title")
    String title;
    @SerializedName("message")
    String message;
    /**
     * An empty link and a null one (key absent) are both possible and are not the same.
     */
    @SerializedName("link")
    String link;
    /**
     * The value is stored unchanged, so whoever loads it must tell a full URL from a bare file
     * name.
     */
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
