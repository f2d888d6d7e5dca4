/*
 * Callbacks for a sign-up form: Retrofit Responses carry the CarType, CarModel and City lists,
 * validitySuccess and onSignUpSuccess take nothing, and two take a message string.
 */
package com.evdanix.partner.View.Views;

import com.evdanix.partner.model.pojo.CarModel;
import com.evdanix.partner.model.pojo.CarType;
import com.evdanix.partner.model.pojo.City;

import java.util.List;

import retrofit2.Response;

public interface SignUpView
{
    void validitySuccess();
    void onSuccessGetCars(Response<List<CarType>> response);
    void onSuccessGetModel(Response<List<CarModel>> response);
    void onSuccessGetCities(Response<List<City>> response);
    void onSignUpSuccess();
    void onServerMaintenanceError(String message);
    void onDisplayMessage(String message);
}
