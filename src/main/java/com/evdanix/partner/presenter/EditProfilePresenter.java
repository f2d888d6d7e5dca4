/*
 * Declares editing a driver profile: loading the profile by user id, loading car types, loading
 * models for a given car id, checking the entered fields and sending the update. Each load has a
 * callback taking a Retrofit response of the parsed list, and the update answers with a response
 * of UpdateDriverProfile.
 */
package com.evdanix.partner.presenter;

import com.evdanix.partner.model.pojo.CarModel;
import com.evdanix.partner.model.pojo.CarType;
import com.evdanix.partner.model.pojo.DriverProfile;
import com.evdanix.partner.model.pojo.UpdateDriverProfile;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public interface EditProfilePresenter {

    void onGetDriverProfile(String userId);

    void onSuccessGetProfile(Response<List<DriverProfile>> response);

    void onGetCarTypes();

    void onSuccessGetCars(Response<List<CarType>> carTypes);

    void onGetCarModel(String carId);

    void onSuccessGetCarsModel(Response<List<CarModel>> carModels);

    void editDriver(RequestBody mobile, RequestBody email, String userId);

    /**
     * Overload that also carries a multipart file part alongside the mobile and email bodies.
     */
    void editDriver(RequestBody mobile, RequestBody email, MultipartBody.Part part, String userId);

    void onSuccessfullyUpdated(Response<UpdateDriverProfile> driverProfile);

    void onCheckValidityOfData(String firstName, String lastName, String cnic, String mobile, String email);

    void onSuccessDataValidity();

    void onDisplayMessage(String message);

    void onTokenExpired(String message);

    void onServerMaintenanceError(String message);

}
