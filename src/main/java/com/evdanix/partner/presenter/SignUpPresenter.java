package com.evdanix.partner.presenter;

import com.evdanix.partner.model.pojo.CarModel;
import com.evdanix.partner.model.pojo.CarType;
import com.evdanix.partner.model.pojo.City;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Contract for driver sign-up: check every field, load cities, car types and models, then send the
 * multipart form.
 */
public interface SignUpPresenter {

    /**
     * Boolean flags tell whether each image was picked and whether the terms were accepted;
     * validitySuccess is reported only when all checks pass.
     */
    void CheckValidityOfData(
            String fName,
            String lName,
            String email,
            String mobile,
            String password,
            String confirmPassword,
            String driverCity,
            String carType,
            String carModel,
            String carNumber,
            String licenseNumber,
            String referral,
            boolean licenseImage,
            boolean insuranceImage,
            boolean registerImage,
            boolean personalImage,
            boolean termsCondition,
            boolean carImage
    );

    void validitySuccess();

    void onGetCities();

    void onSuccessGetCities(Response<List<City>> cities);

    /**
     * Takes an int id here, where EditProfilePresenter takes a String car id.
     */
    void onGetCarModel(int id);

    void onSuccessGetCars(Response<List<CarType>> carTypes);

    void onSuccessGetModel(Response<List<CarModel>> carModels);

    void onSignUpSuccess();

    void onDisplayMessage(String message);

    /**
     * Text fields go as RequestBody and images as MultipartBody.Part, so the order of arguments
     * has to match the upload call.
     */
    void signUpUser(
            RequestBody fName,
            RequestBody lName,
            RequestBody email,
            RequestBody mobile,
            RequestBody password,
            RequestBody driverCity,
            RequestBody carType,
            RequestBody carModel,
            RequestBody carNumber,
            RequestBody licenseNumber,
            RequestBody referral,
            RequestBody deviceToken,
            RequestBody deviceType,
            MultipartBody.Part licenseImage,
            MultipartBody.Part insuranceImage,
            MultipartBody.Part registerImage,
            MultipartBody.Part personalImage,
            MultipartBody.Part carImage,
            RequestBody okString);

    void onServerMaintenanceError(String message);
}
