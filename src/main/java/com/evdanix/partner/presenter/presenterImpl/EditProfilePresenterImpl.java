/*
 * Presenter for the driver profile editing screen. Requests for car types, car models by type id,
 * the driver's profile, field validation and the profile update go to a model built with a
 * reference to this presenter. Results and messages come back through relay methods that pass them
 * to the view as they are. Validation success carries no data, only a signal.
 */
package com.evdanix.partner.presenter.presenterImpl;

import com.evdanix.partner.View.Views.EditProfileView;
import com.evdanix.partner.model.EditProfileModel;
import com.evdanix.partner.model.modelImpl.EditProfileModelImpl;
import com.evdanix.partner.model.pojo.CarModel;
import com.evdanix.partner.model.pojo.CarType;
import com.evdanix.partner.model.pojo.DriverProfile;
import com.evdanix.partner.model.pojo.UpdateDriverProfile;
import com.evdanix.partner.presenter.EditProfilePresenter;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class EditProfilePresenterImpl implements EditProfilePresenter {
    EditProfileView editProfileView;
    EditProfileModel editProfileModel;

    public EditProfilePresenterImpl(EditProfileView editProfileView) {
        this.editProfileView = editProfileView;
        this.editProfileModel = new EditProfileModelImpl(this);
    }

    @Override
    public void onGetCarTypes() {
        editProfileModel.onGetCarTypes();

    }

    @Override
    public void onDisplayMessage(String message) {
        editProfileView.onDisplayMessage(message);

    }

    @Override
    public void onSuccessGetCars(Response<List<CarType>> getCarList) {
        editProfileView.onSuccessGetCars(getCarList);

    }

    @Override
    public void onGetCarModel(String carTypeId) {
        editProfileModel.onGetCarModel(carTypeId);
    }

    @Override
    public void onSuccessGetCarsModel(Response<List<CarModel>> carsModels) {
        editProfileView.onSuccessGetCarsModel(carsModels);

    }

    @Override
    public void onGetDriverProfile(String userId) {
        editProfileModel.onGetDriverProfile(userId);
    }

    @Override
    public void onTokenExpired(String message) {
        editProfileView.onTokenExpired(message);

    }

    @Override
    public void onSuccessGetProfile(Response<List<DriverProfile>> driverProfileList) {
        editProfileView.onSuccessGetProfile(driverProfileList);
    }

    /**
     * All five fields go to the model as given; this presenter does no trimming, null check or
     * format check.
     */
    @Override
    public void onCheckValidityOfData(String firstName,String lastName, String cnic,
                                      String mobile, String email) {
            editProfileModel.onCheckValidityOfData(firstName,lastName,cnic,mobile,email);
    }

    @Override
    public void onSuccessDataValidity() {
        editProfileView.onSuccessDataValidity();
    }

    /**
     * Overload with an image part: mobile and email arrive as OkHttp RequestBody values and
     * filePart as a multipart file, all forwarded unchanged with the user id.
     */
    @Override
    public void editDriver(RequestBody mobile, RequestBody email, MultipartBody.Part filePart, String userId) {
        editProfileModel.editDriver(mobile,email,filePart,userId);
    }

    /**
     * The update reply is passed on as a raw Response of UpdateDriverProfile, and its status is
     * not checked here.
     */
    @Override
    public void onSuccessfullyUpdated(Response<UpdateDriverProfile> updateDriverProfile) {
        editProfileView.onSuccessfullyUpdated(updateDriverProfile);

    }

    /**
     * Overload without a file part, which sends only mobile and email; it reaches the model's
     * three-argument editDriver.
     */
    @Override
    public void editDriver(RequestBody mobile, RequestBody email, String userId) {
        editProfileModel.editDriver(mobile,email,userId);

    }

    @Override
    public void onServerMaintenanceError(String message) {
        editProfileView.onServerMaintenanceError(message);
    }
}
