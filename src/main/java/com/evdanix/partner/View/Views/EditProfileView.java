/*
 * Callbacks for a profile editor: Retrofit Responses carry the UpdateDriverProfile result, the
 * DriverProfile list and the CarModel and CarType lists. onSuccessDataValidity takes no argument,
 * and three callbacks take a message string.
 */
package com.evdanix.partner.View.Views;

import com.evdanix.partner.model.pojo.CarModel;
import com.evdanix.partner.model.pojo.CarType;
import com.evdanix.partner.model.pojo.DriverProfile;
import com.evdanix.partner.model.pojo.UpdateDriverProfile;

import java.util.List;

import retrofit2.Response;

public interface EditProfileView
{
    void onServerMaintenanceError(String message);
    void onDisplayMessage(String message);
    void onSuccessfullyUpdated(Response<UpdateDriverProfile> response);
    void onSuccessDataValidity();
    void onSuccessGetProfile(Response<List<DriverProfile>> response);
    void onSuccessGetCarsModel(Response<List<CarModel>> response);
    void onSuccessGetCars(Response<List<CarType>> response);
    void onTokenExpired(String message);
}
