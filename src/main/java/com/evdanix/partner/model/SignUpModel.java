package com.evdanix.partner.model;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Driver sign-up: car type, car model and city lookups, form validation and the multipart
 * registration.
 */
public interface SignUpModel {
    void onGetCarType();
    /**
     * Takes the id of a car type; the lookup depends on the type chosen.
     */
    void onGetCarModel(int carTypeId);
    void onGetCities();
    /**
     * Positional: the twelve strings first, then whether each picture was chosen and whether the
     * terms were accepted.
     */
    void CheckValidityOfData(String number, String cnic, String carNumber, String vehicleId, String carModelName, String email, String cityName, String cityId,
                             String carTypeId, String firstName, String lastName, String service, boolean driverProfilePic, boolean cnicFront,
                             boolean cnicBack, boolean carRegistration, boolean licence, boolean check);
    /**
     * Every text field is its own RequestBody part and every picture a MultipartBody.Part. The
     * order is positional, and referral comes after the five file parts.
     */
    void signUpUser(RequestBody mobileNumber, RequestBody cnic, RequestBody carNumber, RequestBody vehicleId, RequestBody priority,
                    RequestBody email, RequestBody positionLong, RequestBody positionLat, RequestBody fleetId,
                    RequestBody firstName, RequestBody lastName, RequestBody service, RequestBody cityId, MultipartBody.Part licenceFile,
                    MultipartBody.Part profileFile, MultipartBody.Part carPicInterior, MultipartBody.Part carPicExterior, MultipartBody.Part registrationDoc, RequestBody referral);
}
