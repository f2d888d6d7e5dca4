package com.evdanix.partner.model.modelImpl;

import com.evdanix.partner.apisserver.AuthorizedApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.MainModel;
import com.evdanix.partner.model.pojo.DriverRideStatus;
import com.evdanix.partner.model.pojo.PaymentStatus;
import com.evdanix.partner.model.pojo.TodayEarning;
import com.evdanix.partner.presenter.MainPresenter;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Model for the home screen: online and offline switching, ride and payment status checks, today's
 * earnings, fake-GPS reports and saving the ride path, all through the authorized client.
 */
public class MainModelImpl implements MainModel {
    MainPresenter mainPresenter;

    public MainModelImpl(MainPresenter mainPresenter) {
        this.mainPresenter = mainPresenter;
    }

    /**
     * Only the driver id is sent; the second argument is not used. Success passes the HTTP
     * reason phrase, not the body.
     */
    @Override
    public void sendOnlineApi(String accessToken, String lat) {
        RetrofitServices retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.appDriverOnline(accessToken).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    mainPresenter.onSuccessOnline(response.message());
                } else if (response.code() == 440) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        mainPresenter.onTokenExpired(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        mainPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    mainPresenter.onDisplayMessage("Server is not responding.");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (t instanceof IOException) {
                    mainPresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof TimeoutException) {
                    mainPresenter.onDisplayMessage("Please check your internet connection.");
                } else {
                    mainPresenter.onDisplayMessage("Server is not responding.");
                }
            }
        });
    }

    /**
     * Errors other than 440 and 503 go to onFailureOffline.
     */
    @Override
    public void sendOfflineApi(String accessToken) {
        RetrofitServices retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.appDriverOffline(accessToken).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    mainPresenter.onSuccessOffline(response.message());
                } else if (response.code() == 440) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        mainPresenter.onTokenExpired(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        mainPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    mainPresenter.onFailureOffline("Server is not responding.");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (t instanceof IOException) {
                    mainPresenter.onFailureOffline("Network connection error.");
                } else if (t instanceof TimeoutException) {
                    mainPresenter.onFailureOffline("Please check your internet connection.");
                } else {
                    mainPresenter.onFailureOffline("Server is not responding.");
                }
            }
        });
    }

    @Override
    public void onCheckPaymentStatus(String accessToken) {
        RetrofitServices retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.checkPaymentStatus(accessToken).enqueue(new Callback<PaymentStatus>() {
            @Override
            public void onResponse(Call<PaymentStatus> call, Response<PaymentStatus> response) {
                if (response.isSuccessful()) {
                    mainPresenter.onSuccessCheckPaymentStatus(response);
                } else if (response.code() == 440) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        mainPresenter.onTokenExpired(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        mainPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    mainPresenter.onDisplayMessage("Server is not responding.");
                }
            }

            @Override
            public void onFailure(Call<PaymentStatus> call, Throwable t) {
                if (t instanceof IOException) {
                    mainPresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof TimeoutException) {
                    mainPresenter.onDisplayMessage("Please check your internet connection.");
                } else {
                    mainPresenter.onDisplayMessage("Server is not responding.");
                }
            }
        });
    }

    @Override
    public void isDriverInRide(String accessToken) {
        RetrofitServices retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.isDriverInRides(accessToken).enqueue(new Callback<DriverRideStatus>() {
            @Override
            public void onResponse(Call<DriverRideStatus> call, Response<DriverRideStatus> response) {
                if (response.isSuccessful()) {
                    mainPresenter.onSuccessCheckStatus(response);
                } else if (response.code() == 440) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        mainPresenter.onTokenExpired(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        mainPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    mainPresenter.onDisplayMessage("Server is not responding.");
                }
            }

            @Override
            public void onFailure(Call<DriverRideStatus> call, Throwable t) {
                if (t instanceof IOException) {
                    mainPresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof TimeoutException) {
                    mainPresenter.onDisplayMessage("Please check your internet connection.");
                } else {
                    mainPresenter.onDisplayMessage("Server is not responding.");
                }
            }
        });
    }

    /**
     * Sends the saved ride path: the first argument is the ride id, the second the path.
     */
    @Override
    public void onSendLatLong(String accessToken, String origin_type) {
        RetrofitServices retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.sendLatLongToServer(accessToken, origin_type).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    mainPresenter.onSuccessSaveLatLong(response);
                } else if (response.code() == 440) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        mainPresenter.onTokenExpired(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        mainPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    mainPresenter.onDisplayMessage("Server is not responding.");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (t instanceof IOException) {
                    mainPresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof TimeoutException) {
                    mainPresenter.onDisplayMessage("Please check your internet connection.");
                } else {
                    mainPresenter.onDisplayMessage("Server is not responding.");
                }
            }
        });
    }

    /**
     * Nothing is reported on success.
     */
    @Override
    public void onSetFakeGpsCall(String accessToken) {
        RetrofitServices retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.setFakeGpsValue(accessToken).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 440) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        mainPresenter.onTokenExpired(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        mainPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (!response.isSuccessful()) {
                    mainPresenter.onDisplayMessage("Server is not responding.");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (t instanceof IOException) {
                    mainPresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof TimeoutException) {
                    mainPresenter.onDisplayMessage("Please check your internet connection.");
                } else {
                    mainPresenter.onDisplayMessage("Server is not responding.");
                }
            }
        });
    }

    @Override
    public void onGetEarnings(String accessToken) {
        RetrofitServices retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.getTodayEarnings(accessToken).enqueue(new Callback<List<TodayEarning>>() {
            @Override
            public void onResponse(Call<List<TodayEarning>> call, Response<List<TodayEarning>> response) {
                if (response.isSuccessful()) {
                    mainPresenter.onSuccessGetTodayEarnings(response);
                } else if (response.code() == 440) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        mainPresenter.onTokenExpired(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        mainPresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    mainPresenter.onDisplayMessage("Server is not responding.");
                }
            }

            @Override
            public void onFailure(Call<List<TodayEarning>> call, Throwable t) {
                if (t instanceof IOException) {
                    mainPresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof TimeoutException) {
                    mainPresenter.onDisplayMessage("Please check your internet connection.");
                } else {
                    mainPresenter.onDisplayMessage("Server is not responding.");
                }
            }
        });
    }
}
