/*
 * Issues the home screen's server calls through AuthorizedApiClient. Each call is enqueued
 * asynchronously with a MainCallback subclass that supplies only the success step. MainCallback
 * does all the error routing: codes 440 and 503 read "msg" from the body, while other HTTP errors
 * and transport failures go to onError. A subclass may override onError, as sendOfflineApi does.
 * The presenter is the only shared state, and no call waits on another.
 */
package com.evdanix.partner.model.modelImpl;

import com.evdanix.partner.apisserver.AuthorizedApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.MainModel;
import com.evdanix.partner.model.pojo.DriverRideStatus;
import com.evdanix.partner.model.pojo.PaymentStatus;
import com.evdanix.partner.model.pojo.TodayEarning;
import com.evdanix.partner.presenter.MainPresenter;
import com.evdanix.partner.utils.Tools;

import java.io.IOException;
import java.util.List;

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
    /**
     * Shared by every callback, including MainCallback's error routing.
     */
    MainPresenter mainPresenter;

    public MainModelImpl(MainPresenter mainPresenter) {
        this.mainPresenter = mainPresenter;
    }

    /**
     * Every method here gets its service through this helper, so a change of client applies to all
     * calls at once.
     */
    private RetrofitServices services() {
        return AuthorizedApiClient.getClient().create(RetrofitServices.class);
    }

    /**
     * Every call reports 440 as token expired, 503 as maintenance (both with the body's "msg"), and
     * other errors and failures through onError.
     */
    private abstract class MainCallback<T> implements Callback<T> {
        /**
         * Subclasses get only 2xx responses here; error codes never reach this method.
         */
        abstract void onSuccess(Response<T> response);

        /**
         * The default error sink. An override in an anonymous subclass replaces it for that one
         * call only.
         */
        void onError(String message) {
            mainPresenter.onDisplayMessage(message);
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (response.isSuccessful()) {
                onSuccess(response);
            } else if (response.code() == 440 || response.code() == 503) {
                try {
                    String msg = new JSONObject(response.errorBody().string()).getString("msg");
                    if (response.code() == 440) {
                        mainPresenter.onTokenExpired(msg);
                    } else {
                        mainPresenter.onServerMaintenanceError(msg);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    onError("Server is not responding.");
                }
            } else {
                // Other error codes do not read the body here, so a 400 or 500 always shows this
                // fixed text.
                onError("Server is not responding.");
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // The throwable is turned into text by Tools.getErrorMessage and sent through onError,
            // so overrides receive failures too.
            onError(Tools.getErrorMessage(t));
        }
    }

    /**
     * Only the driver id is sent; the second argument is not used. Success passes the HTTP
     * reason phrase, not the body.
     */
    @Override
    public void sendOnlineApi(String driverId, String unused) {
        services().appDriverOnline(driverId).enqueue(new MainCallback<ResponseBody>() {
            @Override
            void onSuccess(Response<ResponseBody> response) {
                mainPresenter.onSuccessOnline(response.message());
            }
        });
    }

    /**
     * Errors other than 440 and 503 go to onFailureOffline.
     */
    @Override
    public void sendOfflineApi(String driverId) {
        services().appDriverOffline(driverId).enqueue(new MainCallback<ResponseBody>() {
            @Override
            void onSuccess(Response<ResponseBody> response) {
                mainPresenter.onSuccessOffline(response.message());
            }

            @Override
            void onError(String message) {
                mainPresenter.onFailureOffline(message);
            }
        });
    }

    @Override
    public void onCheckPaymentStatus(String driverId) {
        // The whole Response is passed on, and the presenter reads the PaymentStatus body itself.
        services().checkPaymentStatus(driverId).enqueue(new MainCallback<PaymentStatus>() {
            @Override
            void onSuccess(Response<PaymentStatus> response) {
                mainPresenter.onSuccessCheckPaymentStatus(response);
            }
        });
    }

    @Override
    public void isDriverInRide(String driverId) {
        // Passes the Response with its DriverRideStatus body; 440 and 503 are handled by
        // MainCallback before this point.
        services().isDriverInRides(driverId).enqueue(new MainCallback<DriverRideStatus>() {
            @Override
            void onSuccess(Response<DriverRideStatus> response) {
                mainPresenter.onSuccessCheckStatus(response);
            }
        });
    }

    /**
     * Sends the saved ride path: the first argument is the ride id, the second the path.
     */
    @Override
    public void onSendLatLong(String rideId, String ridePath) {
        services().sendLatLongToServer(rideId, ridePath).enqueue(new MainCallback<ResponseBody>() {
            @Override
            void onSuccess(Response<ResponseBody> response) {
                // The Response is handed on unread; the presenter decides what a saved path means.
                mainPresenter.onSuccessSaveLatLong(response);
            }
        });
    }

    /**
     * Nothing is reported on success.
     */
    @Override
    public void onSetFakeGpsCall(String driverId) {
        services().setFakeGpsValue(driverId).enqueue(new MainCallback<ResponseBody>() {
            @Override
            void onSuccess(Response<ResponseBody> response) {
            }
        });
    }

    @Override
    public void onGetEarnings(String driverId) {
        // The body is a JSON array decoded as a list of TodayEarning, and the Response goes on
        // whole.
        services().getTodayEarnings(driverId).enqueue(new MainCallback<List<TodayEarning>>() {
            @Override
            void onSuccess(Response<List<TodayEarning>> response) {
                mainPresenter.onSuccessGetTodayEarnings(response);
            }
        });
    }
}
