/*
 * Runs the driver sign-up form against SignUpModelmpl. Reference lists are fetched through the
 * model and returned to SignUpView: car types, car models for a chosen type, and cities. The model
 * checks the form's fields, and the final registration is sent as multipart parts. Each model
 * result comes back through a callback here that forwards it to the view unchanged. Construction
 * already starts the car-type request, so the view must be ready for onSuccessGetCars as soon as
 * the presenter exists.
 */
package com.evdanix.partner.presenter.presenterImpl;

import com.evdanix.partner.View.Views.SignUpView;
import com.evdanix.partner.model.SignUpModel;
import com.evdanix.partner.model.modelImpl.SignUpModelmpl;
import com.evdanix.partner.model.pojo.CarModel;
import com.evdanix.partner.model.pojo.CarType;
import com.evdanix.partner.model.pojo.City;
import com.evdanix.partner.presenter.SignUpPresenter;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class SignUpPresenterImpl implements SignUpPresenter {
    SignUpView signUpView;
    SignUpModel signUpModel;

    public SignUpPresenterImpl(SignUpView signUpView){
        this.signUpView=signUpView;
        signUpModel=new SignUpModelmpl(this);
        // Fires during the constructor, after both fields are set, so a model that answers
        // synchronously finds signUpView already assigned.
        signUpModel.onGetCarType();
    }

    @Override
    public void onSuccessGetCars(Response<List<CarType>> list) {
        signUpView.onSuccessGetCars(list);
    }

    @Override
    public void onDisplayMessage(String msg) {
        signUpView.onDisplayMessage(msg);
    }

    /**
     * The id is passed on unchanged, and the resulting list arrives through onSuccessGetModel.
     */
    @Override
    public void onGetCarModel(int id) {
        signUpModel.onGetCarModel(id);
    }

    @Override
    public void onSuccessGetModel(Response<List<CarModel>> list) {
        signUpView.onSuccessGetModel(list);
    }

    /**
     * Relays all eighteen arguments to the model in the same order; the presenter itself checks
     * nothing.
     */
    @Override
    public void CheckValidityOfData(String number, String cnic, String carNumber, String vehicleId, String carModelName, String email, String cityName, String cityId, String carTypeId,
                                    String firstName,String lastName,String service, boolean driverProfilePic, boolean cnicFront, boolean cnicBack, boolean carRegistration, boolean licence, boolean check) {

        signUpModel.CheckValidityOfData(number, cnic, carNumber, vehicleId, carModelName, email, cityName, cityId, carTypeId, firstName,lastName,service, driverProfilePic,
                 cnicFront,cnicBack, carRegistration, licence,check);
    }

    @Override
    public void validitySuccess() {
        signUpView.validitySuccess();
    }

    @Override
    public void onSignUpSuccess() {
        signUpView.onSignUpSuccess();
    }

    /**
     * The arguments arrive already wrapped as RequestBody or MultipartBody.Part, so the caller
     * builds the multipart parts. The model receives them in the declared order, with referral
     * last.
     */
    @Override
    public void signUpUser(RequestBody  mobileNumber,RequestBody  cnic, RequestBody carNumber, RequestBody vehicleId, RequestBody priority, RequestBody email,
                           RequestBody  positionLong,  RequestBody positionLat, RequestBody  fleetId, RequestBody  firstName, RequestBody lastName,
                           RequestBody service, RequestBody cityId,
                           MultipartBody.Part licenceFile, MultipartBody.Part profileFile, MultipartBody.Part carPicInterior, MultipartBody.Part carPicExterior, MultipartBody.Part


                           registrationDoc ,RequestBody referral) {
        signUpModel.signUpUser(mobileNumber, cnic,carNumber,vehicleId,priority,email,positionLong,positionLat,fleetId,firstName, lastName,service,cityId,licenceFile,profileFile,carPicInterior,carPicExterior,registrationDoc,referral);

    }

    @Override
    public void onGetCities() {
        signUpModel.onGetCities();
    }

    @Override
    public void onSuccessGetCities(Response<List<City>> listResponse) {
        signUpView.onSuccessGetCities(listResponse);
    }

    @Override
    public void onServerMaintenanceError(String msg) {
        signUpView.onServerMaintenanceError(msg);
    }

}
