/*
 * Declares the driver sign-up contract: checking the entered fields, loading cities, car types and
 * car models, and submitting the registration. Cities, car types and models each arrive through a
 * callback taking a Retrofit response of the parsed list.
 */
package com.evdanix.partner.presenter;

import com.evdanix.partner.model.pojo.CarModel;
import com.evdanix.partner.model.pojo.CarType;
import com.evdanix.partner.model.pojo.City;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public interface SignUpPresenter {

    /**
     * Takes the typed text as strings and six boolean flags, five named after pictures and
     * documents plus check. validitySuccess is the matching callback for a passing check.
     */
    void CheckValidityOfData(
            String number,
            String cnic,
            String carNumber,
            String vehicleId,
            String carModelName,
            String email,
            String cityName,
            String cityId,
            String carTypeId,
            String firstName,
            String lastName,
            String service,
            boolean driverProfilePic,
            boolean cnicFront,
            boolean cnicBack,
            boolean carRegistration,
            boolean licence,
            boolean check
    );

    void validitySuccess();

    void onGetCities();

    void onSuccessGetCities(Response<List<City>> cities);

    /**
     * Takes an int id, whereas EditProfilePresenter asks for car models with a String car id.
     */
    void onGetCarModel(int id);

    void onSuccessGetCars(Response<List<CarType>> carTypes);

    void onSuccessGetModel(Response<List<CarModel>> carModels);

    void onSignUpSuccess();

    void onDisplayMessage(String message);

    /**
     * Text fields go as RequestBody values and the five files as MultipartBody.Part values, the
     * shape of a multipart upload. The referral body comes last.
     */
    void signUpUser(
            RequestBody mobileNumber,
            RequestBody cnic,
            RequestBody carNumber,
            RequestBody vehicleId,
            RequestBody priority,
            RequestBody email,
            RequestBody positionLong,
            RequestBody positionLat,
            RequestBody fleetId,
            RequestBody firstName,
            RequestBody lastName,
            RequestBody service,
            RequestBody cityId,
            MultipartBody.Part licenceFile,
            MultipartBody.Part profileFile,
            MultipartBody.Part carPicInterior,
            MultipartBody.Part carPicExterior,
            MultipartBody.Part registrationDoc,
            RequestBody referral);

    void onServerMaintenanceError(String message);
}
