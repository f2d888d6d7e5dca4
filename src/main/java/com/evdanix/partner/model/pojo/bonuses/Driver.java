/*
 * Describes one driver account inside the bonus data (ids, contact details, picture, timestamps,
 * user type, a delete flag, names, referral values and two app referral links), all read by Gson
 * from JSON under the annotated keys. Every getter is @Bindable, so layouts can bind to each
 * field, but the setters raise no change notification, so a value set later appears only when the
 * layout binds again. No value is parsed or checked; dates and links stay text as received.
 */
package com.evdanix.partner.model.pojo.bonuses;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.google.gson.annotations.SerializedName;

public class Driver extends BaseObservable {
    @SerializedName("id")
    String id;
    @SerializedName("mobile_number")
    String mobile_number;
    @SerializedName("email")
    String email;
    @SerializedName("profile_pic")
    String profile_pic;
    /**
     * Timestamps are kept as the server's text; comparing or formatting them needs parsing
     * elsewhere.
     */
    @SerializedName("created_date")
    String created_date;
    @SerializedName("user_type")
    String user_type;
    @SerializedName("updated_at")
    String updated_at;
    /**
     * The only non-string field: a missing or null key keeps the default false, and a text value
     * is parsed so "true" in any case gives true and anything else false.
     */
    @SerializedName("isdelete")
    boolean isdelete;
    @SerializedName("first_name")
    String first_name;
    @SerializedName("last_name")
    String last_name;
    @SerializedName("referral_id")
    String referral_id;
    @SerializedName("referred_by")
    String referred_by;
    /**
     * Both referral links are stored as plain strings; no URL check is done, and null means the
     * key was absent.
     */
    @SerializedName("user_app_ref_url")
    String user_app_ref_url;
    @SerializedName("driver_app_ref_url")
    String driver_app_ref_url;

    @Bindable
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Bindable
    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    @Bindable
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Bindable
    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    @Bindable
    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    @Bindable
    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    @Bindable
    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * The data-binding property name drops the is prefix, so layouts refer to it as isdelete,
     * BR.isdelete.
     */
    @Bindable
    public boolean isIsdelete() {
        return isdelete;
    }

    public void setIsdelete(boolean isdelete) {
        this.isdelete = isdelete;
    }

    @Bindable
    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    @Bindable
    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    @Bindable
    public String getReferral_id() {
        return referral_id;
    }

    public void setReferral_id(String referral_id) {
        this.referral_id = referral_id;
    }

    @Bindable
    public String getReferred_by() {
        return referred_by;
    }

    public void setReferred_by(String referred_by) {
        this.referred_by = referred_by;
    }

    @Bindable
    public String getUser_app_ref_url() {
        return user_app_ref_url;
    }

    public void setUser_app_ref_url(String user_app_ref_url) {
        this.user_app_ref_url = user_app_ref_url;
    }

    @Bindable
    public String getDriver_app_ref_url() {
        return driver_app_ref_url;
    }

    public void setDriver_app_ref_url(String driver_app_ref_url) {
        this.driver_app_ref_url = driver_app_ref_url;
    }
}
