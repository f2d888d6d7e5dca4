/*
 * Holds a message and a profile picture value read from JSON under the msg and appUser_profile_pic
 * keys, with a two-argument constructor and plain accessors.
 */
package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

public class PaymentCompleted {
    @SerializedName("msg")
    String msg;
    @SerializedName("appUser_profile_pic")
    String appUser_profile_pic;


    /**
     * Arguments go in field order, msg first.
     */
    public PaymentCompleted(String msg, String appUser_profile_pic) {
        this.msg = msg;
        this.appUser_profile_pic = appUser_profile_pic;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAppUser_profile_pic() {
        return appUser_profile_pic;
    }

    public void setAppUser_profile_pic(String appUser_profile_pic) {
        this.appUser_profile_pic = appUser_profile_pic;
    }
}
