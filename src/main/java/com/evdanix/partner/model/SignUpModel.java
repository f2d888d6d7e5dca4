package com.evdanix.partner.model;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Driver sign-up: car type, car model and city lookups, form validation and the multipart
 * registration.
 */
public interface SignUpModel {
    void onGetCarType();
    void onGetCarModel(int carTypeId);
    void onGetCities();
    /**
     * Positional: the twelve strings first, then whether each picture was chosen and whether the
     * terms were accepted.
     */
    void CheckValidityOfData(String number, String cnic, String carNumber, String vehicleId, String carBrand, String email, String cityName, String cityCode,
                             String carTypeId, String fullName, String address, String service, boolean driverProfilePic, boolean cnicFront,
                             boolean cnicBack, boolean carRegistration, boolean licence, boolean check);
    void signUpUser(RequestBody city_id, RequestBody countryCode, RequestBody driverName, RequestBody driverEmail, RequestBody driverPhone,
                    RequestBody driverCnic, RequestBody driverGender, RequestBody vehicleTypeId, RequestBody modelName,
                    RequestBody brandName, RequestBody vehicleNumber, RequestBody vehicleColor, RequestBody fcmToken, MultipartBody.Part driverProfilePic,
                    MultipartBody.Part cinicFront, MultipartBody.Part cinicBack, MultipartBody.Part vehicleScan, MultipartBody.Part licenseScan, RequestBody deviceOS);
}
