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

/**
 * Presenter for driver sign-up: loads car types, car models and cities, validates the form, then
 * sends the multipart sign-up.
 */
public class SignUpPresenterImpl implements SignUpPresenter {
    SignUpView signUpView;
    SignUpModel signUpModel;

    public SignUpPresenterImpl(SignUpView signUpView){
        this.signUpView=signUpView;
        signUpModel=new SignUpModelmpl(this);
        // Car types are requested as soon as the presenter is built, so the view must be ready to
        // take onSuccessGetCars from then on.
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
     * The id picks the car type whose models are loaded.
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
     * Only checks the fields; on success the model calls validitySuccess, and the view is expected
     * to build the request bodies and then call signUpUser.
     */
    @Override
    public void CheckValidityOfData(String name, String mobileno, String email, String pnic, String city, String carType, String carModel, String code, String series,
                                    String plateNumber,String cnic,String referral, boolean isOwnerSame, boolean isOwnerPakistani, boolean isOwnerSamePerson, boolean activeFile, boolean isPunjab, boolean isDseDivesion) {

        signUpModel.CheckValidityOfData(name, mobileno, email, pnic, city, carType, carModel, code, series, plateNumber,cnic,referral, isOwnerSame,
                 isOwnerPakistani,isOwnerSamePerson, activeFile, isPunjab,isDseDivesion);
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
     * Fields arrive already wrapped as multipart parts, and the argument order must match the
     * model signature exactly, because many neighbouring parameters share one type.
     */
    @Override
    public void signUpUser(RequestBody  name,RequestBody  mobileno, RequestBody email, RequestBody pnic, RequestBody card_type, RequestBody car_model,
                           RequestBody  plate_no,  RequestBody location, RequestBody  registeration_no, RequestBody  licence_no, RequestBody owner_name,
                           RequestBody owner_pnic, RequestBody owner_contact,
                           MultipartBody.Part pickPhoto, MultipartBody.Part frontPhoto, MultipartBody.Part photo_2, MultipartBody.Part photo_3, MultipartBody.Part


                           photo_4 ,RequestBody time) {
        signUpModel.signUpUser(name, mobileno,email,pnic,card_type,car_model,plate_no,location,registeration_no,licence_no, owner_name,owner_pnic,owner_contact,pickPhoto,frontPhoto,photo_2,photo_3,photo_4,time);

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
