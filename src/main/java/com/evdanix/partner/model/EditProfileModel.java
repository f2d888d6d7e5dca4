package com.evdanix.partner.model;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Profile editing: two editDriver overloads for text and for car details, plus the lookups the
 * edit form uses.
 */
public interface EditProfileModel {
    void editDriver(RequestBody driverId, RequestBody name,String accessToken);
    /**
     * This overload carries an optional avatar part together with the car fields.
     */
    void editDriver(RequestBody carModel, RequestBody carTyeId, MultipartBody.Part avatart ,String accessToken);
    void onGetDriverProfile(String accessToken);
    /**
     * Checks the form fields locally before any edit request is sent.
     */
    void onCheckValidityOfData(String fname,String lname,String emailId,String carNumber,String carColor);
    void onGetCarTypes();
    void onGetCarModel(String carTypeId);
}
