/*
 * Backs the driver sign-up screen: it loads the vehicle types, the models for a chosen type and
 * the cities from the server, checks the form fields locally, and submits the registration as one
 * multipart request. Every result goes back through the SignUpPresenter given to the constructor,
 * as a success callback carrying the Retrofit Response, a maintenance message, or a display
 * message. The network methods only enqueue their call and return at once, so the presenter hears
 * back later from the Retrofit callback. CheckValidityOfData makes no network call and reports
 * validitySuccess only when every check passes.
 */
package com.evdanix.partner.model.modelImpl;

import android.text.TextUtils;
import android.util.Patterns;

import com.evdanix.partner.apisserver.ApiClient;
import com.evdanix.partner.apisserver.LoginApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.SignUpModel;
import com.evdanix.partner.model.pojo.CarModel;
import com.evdanix.partner.model.pojo.CarType;
import com.evdanix.partner.model.pojo.City;
import com.evdanix.partner.presenter.SignUpPresenter;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpModelmpl implements SignUpModel {
    /**
     * Set once in the constructor and read by every callback and by the validation method; a null
     * presenter would only surface as a NullPointerException when the first result is delivered.
     */
    SignUpPresenter signUpPresenter;

    public SignUpModelmpl(SignUpPresenter signUpPresenter) {
        this.signUpPresenter = signUpPresenter;
    }

    @Override
    public void onGetCarType() {
        // A new service proxy is built on each call from the Retrofit instance that
        // ApiClient.getClient() returns.
        RetrofitServices retrofitServices = ApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.getCarType().enqueue(new Callback<List<CarType>>() {
            @Override
            public void onResponse(Call<List<CarType>> call, Response<List<CarType>> response) {
                // Any 2xx status passes the whole Response, not just its body, so the presenter
                // reads the car type list itself.
                if (response.isSuccessful()){
                    signUpPresenter.onSuccessGetCars(response);
                }
                else if (response.code()==503) {
                    try {
                        // A 503 body is expected to be JSON with a "msg" field; if it is not JSON
                        // or lacks "msg", the presenter gets the generic server message.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                       signUpPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        signUpPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    // Every other status, for example 400, 404 or 500, gets the same fixed text
                    // and the error body is not read.
                    signUpPresenter.onDisplayMessage("Server is not responding.");
                }
            }

            @Override
            public void onFailure(Call<List<CarType>> call, Throwable t) {
                // Retrofit reports transport failures here; a timeout arrives as an IOException
                // subclass, SocketTimeoutException, so it is kept out of the IOException branch.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    signUpPresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    signUpPresenter.onDisplayMessage("Please check your internet connection.");
                }
                else {
                    signUpPresenter.onDisplayMessage("Server is not responding.");
                }
            }
        });
    }

    @Override
    public void onGetCarModel(int carTypeId) {
        RetrofitServices retrofitServices = ApiClient.getClient().create(RetrofitServices.class);
        // The int type id is sent as text by string concatenation, so 7 becomes "7".
        retrofitServices.getCarModel(carTypeId+"").enqueue(new Callback<List<CarModel>>() {
            @Override
            public void onResponse(Call<List<CarModel>> call, Response<List<CarModel>> response) {
                // Same three-way status handling as the car-type lookup: 2xx goes to
                // onSuccessGetModel, 503 to the maintenance message, anything else to the fixed
                // text.
                if (response.isSuccessful()){
                    signUpPresenter.onSuccessGetModel(response);
                }
                else if (response.code()==503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        signUpPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        signUpPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    signUpPresenter.onDisplayMessage("Server is not responding.");
                }
            }

            @Override
            public void onFailure(Call<List<CarModel>> call, Throwable t) {
                // Mirrors the car-type failure mapping: plain I/O errors first, then timeouts,
                // then any other throwable.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    signUpPresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    signUpPresenter.onDisplayMessage("Please check your internet connection.");
                }
                else {
                    signUpPresenter.onDisplayMessage("Server is not responding.");
                }
            }
        });
    }

    /**
     * The checks form one else-if chain, so exactly one presenter call is made: the message of the
     * first failing check, or validitySuccess when all pass. The order decides what the user sees
     * first; for example a missing profile picture is reported even when the email is also empty.
     */
    @Override
    public void CheckValidityOfData(String number, String cnic, String carNumber, String vehicleId, String carModelName, String email, String cityName, String cityId,
                                    String carTypeId, String firstName, String lastName, String service, boolean driverProfilePic, boolean cnicFront,
                                    boolean cnicBack, boolean carRegistration, boolean licence, boolean check) {


        if (driverProfilePic==false){
            signUpPresenter.onDisplayMessage("Please Choose Profile Picture");
        }
        else if (TextUtils.isEmpty(email)){
            signUpPresenter.onDisplayMessage("Email Should not be Empty");
        }
        else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            signUpPresenter.onDisplayMessage("Please enter valid email address");
        }
        else if (TextUtils.isEmpty(firstName)){
            signUpPresenter.onDisplayMessage("First name should not be empty");
        }
        else if (TextUtils.isEmpty(lastName)){
            signUpPresenter.onDisplayMessage("Last name should not be empty");
        }
        else if (TextUtils.isEmpty(number)){
            signUpPresenter.onDisplayMessage("Mobile number should not be empty");
        }
        else if (number.length()<10){
            signUpPresenter.onDisplayMessage("Mobile number should not be less than 10");
        }
        else if (!number.substring(0,1).equals("3")){
            signUpPresenter.onDisplayMessage("Mobile number should start with 3");
        }
        else if (TextUtils.isEmpty(cnic)){
            signUpPresenter.onDisplayMessage("CNIC should not be empty");
        }
        else if (cnic.length()<13){
            signUpPresenter.onDisplayMessage("CNIC should not be less than 13");
        }

        else if (TextUtils.isEmpty(vehicleId) || vehicleId==null ){
            signUpPresenter.onDisplayMessage("Vehicle id Shoud not be empty");
        }

        else if (TextUtils.isEmpty(carNumber)){
            signUpPresenter.onDisplayMessage("Car number should not be empty");
        }

        else if (TextUtils.isEmpty(service)){
            signUpPresenter.onDisplayMessage("Service should not be empty");
        }

        else if (licence==false){
            signUpPresenter.onDisplayMessage("Please choose driving license");
        }
        else if (carRegistration==false){
            signUpPresenter.onDisplayMessage("Please choose vehicle copy");
        }
        else if (cnicFront==false){
            signUpPresenter.onDisplayMessage("Please choose CNIC front copy");
        }
        else if (cnicBack==false){
            signUpPresenter.onDisplayMessage("Please choose CNIC back copy");
        }
        else if (check==false){
            signUpPresenter.onDisplayMessage("Please agree, terms and conditions");
        }
        else {
            // Reached only when no check above fired; what follows validation is up to the
            // presenter.
            signUpPresenter.validitySuccess();
        }

    }

    /**
     * Sends every text field and file in one multipart call through appDriverRegister, passing the
     * parameters in the same order, so a change to that interface signature needs the same change
     * here. The caller must already have built each RequestBody and MultipartBody.Part.
     */
    @Override
    public void signUpUser(RequestBody mobileNumber, RequestBody cnic, RequestBody carNumber, RequestBody vehicleId, RequestBody priority,
                           RequestBody email, RequestBody positionLong, RequestBody positionLat, RequestBody fleetId,
                           RequestBody firstName, RequestBody lastName, RequestBody service, RequestBody cityId, MultipartBody.Part licenceFile,
                           MultipartBody.Part profileFile, MultipartBody.Part carPicInterior, MultipartBody.Part carPicExterior, MultipartBody.Part registrationDoc, RequestBody referral)
    {
        // Registration goes through LoginApiClient rather than the ApiClient used by the three
        // lookup calls.
        RetrofitServices retrofitServices = LoginApiClient.getClient().create(RetrofitServices.class);
        Call<ResponseBody> responseBodyCall = retrofitServices.appDriverRegister(mobileNumber, cnic, carNumber, vehicleId, priority, email, positionLong
                , positionLat, fleetId, firstName, lastName, service, cityId, licenceFile, profileFile, carPicInterior, carPicExterior, registrationDoc, referral);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A successful body is not read; only the fact of a 2xx status reaches the
                // presenter.
                if (response.isSuccessful()){
                    signUpPresenter.onSignUpSuccess();
                }
                else if(response.code()==409){
                    try {
                        JSONObject jsonObj = new JSONObject(response.errorBody().string());
                        signUpPresenter.onDisplayMessage(jsonObj.getString("msg"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        signUpPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else if(response.code()==401){
                    // 401 ignores the body and always shows this fixed text.
                    signUpPresenter.onDisplayMessage("This number is Registered with User App");
                }
                else if (response.code()==503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        signUpPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        signUpPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    // Any other non-2xx status, for example 400 or 500, is handled like 409: the
                    // server's "msg" is shown when it can be parsed.
                    try {
                        JSONObject jsonObj = new JSONObject(response.errorBody().string());
                        signUpPresenter.onDisplayMessage(jsonObj.getString("msg"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        signUpPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    signUpPresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    signUpPresenter.onDisplayMessage("Please check your internet connection.");
                }
                else {
                    signUpPresenter.onDisplayMessage("Server is not responding.");
                }
            }
        });
    }

    /**
     * Same pattern as the car-type lookup, with the city list passed to onSuccessGetCities.
     */
    @Override
    public void onGetCities() {
        RetrofitServices retrofitServices = ApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.getCities().enqueue(new Callback<List<City>>() {
            @Override
            public void onResponse(Call<List<City>> call, Response<List<City>> response) {
                if (response.isSuccessful()){
                    signUpPresenter.onSuccessGetCities(response);

                }
                else if (response.code()==503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        signUpPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        signUpPresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    // Statuses other than 2xx and 503 get the fixed text without reading the body.
                    signUpPresenter.onDisplayMessage("Server is not responding.");
                }
            }

            @Override
            public void onFailure(Call<List<City>> call, Throwable t) {
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    signUpPresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    signUpPresenter.onDisplayMessage("Please check your internet connection.");
                }
                else {
                    signUpPresenter.onDisplayMessage("Server is not responding.");
                }
            }
        });
    }
}
