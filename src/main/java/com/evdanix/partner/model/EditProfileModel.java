package com.evdanix.partner.model;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Profile editing: two editDriver overloads, without and with a picture, plus the lookups the
 * edit form uses.
 */
public interface EditProfileModel {
    void editDriver(RequestBody mobile, RequestBody email,String userId);
    /**
     * This overload carries an avatar part together with the mobile and email fields.
     */
    void editDriver(RequestBody mobile, RequestBody email, MultipartBody.Part avatar ,String userId);
    void onGetDriverProfile(String userId);
    /**
     * Checks the form fields locally before any edit request is sent.
     */
    void onCheckValidityOfData(String firstName,String lastName,String cnic,String mobile,String email);
    void onGetCarTypes();
    void onGetCarModel(String carTypeId);
}
