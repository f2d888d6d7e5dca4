/*
 * Loads car types, car models and a driver's profile from the server, checks edit-profile fields,
 * and sends profile edits, passing each outcome to the presenter given at construction. Each
 * network method builds a Retrofit service, enqueues an asynchronous call and returns at once. The
 * result arrives later in onResponse or onFailure, which map success, particular HTTP codes or the
 * failure type to one presenter callback. Car lookups use ApiClient, while the profile fetch and
 * both edit overloads use AuthorizedApiClient. The presenter field is the only state, and every
 * callback reads it.
 */
package com.evdanix.partner.model.modelImpl;

import android.text.TextUtils;

import com.evdanix.partner.apisserver.ApiClient;
import com.evdanix.partner.apisserver.AuthorizedApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.EditProfileModel;
import com.evdanix.partner.model.pojo.CarModel;
import com.evdanix.partner.model.pojo.CarType;
import com.evdanix.partner.model.pojo.DriverProfile;
import com.evdanix.partner.model.pojo.UpdateDriverProfile;
import com.evdanix.partner.presenter.EditProfilePresenter;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileModelImpl implements EditProfileModel {

    /**
     * Receives results and messages. Anonymous callbacks keep a reference to it and may run long
     * after the enqueuing method has returned.
     */
    EditProfilePresenter editProfilePresenter;

    public EditProfileModelImpl(EditProfilePresenter editProfilePresenter) {
        this.editProfilePresenter = editProfilePresenter;
    }

    @Override
    public void onGetCarTypes() {
        // A new service proxy is created on each call. It comes from ApiClient, not
        // AuthorizedApiClient, unlike the profile and edit requests below.
        RetrofitServices apiInterface = ApiClient.getClient().create(RetrofitServices.class);
        Call<List<CarType>> call = apiInterface.getCarType();
        // enqueue returns immediately, so the presenter hears nothing while this method runs. It
        // is called back once a response or failure arrives.
        call.enqueue(new Callback<List<CarType>>() {
            @Override
            public void onResponse(Call<List<CarType>> call, Response<List<CarType>> response) {
                // isSuccessful is true for any 2xx code. The whole Response is handed on, so the
                // presenter unpacks the body itself.
                if (response.isSuccessful()) {
                    editProfilePresenter.onSuccessGetCars(response);
                }else if (response.code() == 503) {
                    try {
                        // The maintenance message is read from the "msg" field of the error body;
                        // if the body is not JSON or lacks "msg", the presenter gets the generic
                        // server message.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        editProfilePresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        editProfilePresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        // When the error body cannot be read, only the stack trace is printed and
                        // no presenter method is called.
                        e.printStackTrace();
                    }
                }else
                    editProfilePresenter.onDisplayMessage("Server is not responding.");
            }

            @Override
            public void onFailure(Call<List<CarType>> call, Throwable t) {
                // A socket timeout is an IOException too, so it is kept out of the network message
                // and gets the timeout one.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException))
                    editProfilePresenter.onDisplayMessage("Network connection error.");
                else if (t instanceof SocketTimeoutException)
                    editProfilePresenter.onDisplayMessage("Connection timeout, please check your internet connection.");
                else
                    editProfilePresenter.onDisplayMessage("Server is not responding.");
            }
        });
    }

    @Override
    public void onGetCarModel(String typeId) {

        RetrofitServices apiInterface = ApiClient.getClient().create(RetrofitServices.class);
        // typeId is passed unchanged to getCarModel. Response and failure handling mirror
        // onGetCarTypes, with onSuccessGetCarsModel as the success callback.
        Call<List<CarModel>> call = apiInterface.getCarModel(typeId);
        call.enqueue(new Callback<List<CarModel>>() {
            @Override
            public void onResponse(Call<List<CarModel>> call, Response<List<CarModel>> response) {
                if (response.isSuccessful())
                    editProfilePresenter.onSuccessGetCarsModel(response);
                else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        editProfilePresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        editProfilePresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else
                    editProfilePresenter.onDisplayMessage("Server is not responding.");
            }

            @Override
            public void onFailure(Call<List<CarModel>> call, Throwable t) {

                if (t instanceof IOException && !(t instanceof SocketTimeoutException))
                    editProfilePresenter.onDisplayMessage("Network connection error.");
                else if (t instanceof SocketTimeoutException)
                    editProfilePresenter.onDisplayMessage("Connection timeout, please check your internet connection.");
                else
                    editProfilePresenter.onDisplayMessage("Server is not responding.");
            }
        });
    }

    @Override
    public void onGetDriverProfile(String id) {
        // This request uses the authorized client. Here 440 is the special code and 503 has no
        // branch of its own, so a 503 gets the generic message.
        RetrofitServices apiInterface = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        Call<List<DriverProfile>> call = apiInterface.getDriverProfile(id);
        call.enqueue(new Callback<List<DriverProfile>>() {
            @Override
            public void onResponse(Call<List<DriverProfile>> call, Response<List<DriverProfile>> response) {
                if (response.isSuccessful())
                    editProfilePresenter.onSuccessGetProfile(response);
                else if (response.code() == 440) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        editProfilePresenter.onTokenExpired(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        editProfilePresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else
                    editProfilePresenter.onDisplayMessage("Server is not responding.");
            }

            @Override
            public void onFailure(Call<List<DriverProfile>> call, Throwable t) {

                if (t instanceof IOException && !(t instanceof SocketTimeoutException))
                    editProfilePresenter.onDisplayMessage("Network connection error.");
                else if (t instanceof SocketTimeoutException)
                    editProfilePresenter.onDisplayMessage("Connection timeout, please check your internet connection.");
                else
                    editProfilePresenter.onDisplayMessage("Server is not responding.");
            }
        });
    }

    /**
     * Fields are checked in order, and the check stops at the first empty one, so at most one
     * message is shown. For example, firstName "Ann" with lastName "" gives the last-name message,
     * and cnic, mobile and email are never checked. TextUtils.isEmpty treats null and "" as empty,
     * but a string of only spaces passes. onSuccessDataValidity runs only when all five fields are
     * non-empty.
     */
    @Override
    public void onCheckValidityOfData(String firstName, String lastName, String cnic, String mobile,
                                      String email) {
        if (TextUtils.isEmpty(firstName))
            editProfilePresenter.onDisplayMessage("First name should not be empty.");
        else if (TextUtils.isEmpty(lastName))
            editProfilePresenter.onDisplayMessage("Last name should not be empty.");
        else if (TextUtils.isEmpty(cnic))
            editProfilePresenter.onDisplayMessage("CNIC should not be empty.");
        else if (TextUtils.isEmpty(mobile))
            editProfilePresenter.onDisplayMessage("Color should not be empty.");
        else if (TextUtils.isEmpty(email))
            editProfilePresenter.onDisplayMessage("License plate should not be empty.");
        else
            editProfilePresenter.onSuccessDataValidity();
    }

    /**
     * This overload sends one multipart part together with the mobile and email bodies and the
     * user id. The caller builds all of the RequestBody and Part values.
     */
    @Override
    public void editDriver(RequestBody mobile, RequestBody email, MultipartBody.Part part,
                           String userId) {
        RetrofitServices api = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        // The call goes to appDriverEditProfile, and the service resolves its four-argument form.
        Call<UpdateDriverProfile> call = api.appDriverEditProfile(mobile, email, part, userId);
        call.enqueue(new Callback<UpdateDriverProfile>() {
            @Override
            public void onResponse(Call<UpdateDriverProfile> call,
                                   Response<UpdateDriverProfile> response) {
                // A 2xx response passes the whole UpdateDriverProfile Response to
                // onSuccessfullyUpdated.
                if (response.isSuccessful())
                    editProfilePresenter.onSuccessfullyUpdated(response);
                else if (response.code() == 440) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        editProfilePresenter.onTokenExpired(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        editProfilePresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        editProfilePresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        editProfilePresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 409) {
                    editProfilePresenter.onDisplayMessage("Email /\u00a0mobile already exists.");
                } else
                    editProfilePresenter.onDisplayMessage("Server is not responding.");
            }

            @Override
            public void onFailure(Call<UpdateDriverProfile> call, Throwable t) {
                if (t instanceof IOException && !(t instanceof SocketTimeoutException))
                    editProfilePresenter.onDisplayMessage("Network connection error.");
                else if (t instanceof SocketTimeoutException)
                    editProfilePresenter.onDisplayMessage("Connection timeout, please check your internet connection.");
                else
                    editProfilePresenter.onDisplayMessage("Server is not responding.");
            }
        });
    }

    /**
     * Same request without a file part. The branches test 409 before 503, which has no effect
     * because the codes are distinct. The last fallback message here has no trailing period.
     */
    @Override
    public void editDriver(RequestBody mobile, RequestBody email, String userId) {
        RetrofitServices api = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        // This resolves to the three-argument appDriverEditProfile, so no multipart data is sent.
        Call<UpdateDriverProfile> call = api.appDriverEditProfile(mobile, email, userId);
        call.enqueue(new Callback<UpdateDriverProfile>() {
            @Override
            public void onResponse(Call<UpdateDriverProfile> call,
                                   Response<UpdateDriverProfile> response) {
                // Success is handled the same way as in the multipart overload, so the presenter
                // cannot tell which one sent the update.
                if (response.isSuccessful())
                    editProfilePresenter.onSuccessfullyUpdated(response);
                else if (response.code() == 440) {
                    // As in the other 440 branches, an error body that cannot be read leaves the
                    // presenter without a callback.
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        editProfilePresenter.onTokenExpired(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        editProfilePresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 409) {
                    // The conflict message is identical in both overloads, including the
                    // non-breaking space escape after the slash.
                    editProfilePresenter.onDisplayMessage("Email /\u00a0mobile already exists.");
                } else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        editProfilePresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        editProfilePresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else
                    editProfilePresenter.onDisplayMessage("Server is not responding");
            }

            @Override
            public void onFailure(Call<UpdateDriverProfile> call, Throwable t) {
                // Failure mapping matches the other requests. For example, a
                // SocketTimeoutException gives the timeout message, an UnknownHostException, which
                // is an IOException, gives the network message, and any other Throwable gives the
                // generic one.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException))
                    editProfilePresenter.onDisplayMessage("Network connection error.");
                else if (t instanceof SocketTimeoutException)
                    editProfilePresenter.onDisplayMessage("Connection timeout, please check your internet connection.");
                else
                    editProfilePresenter.onDisplayMessage("Server is not responding.");
            }
        });
    }
}
