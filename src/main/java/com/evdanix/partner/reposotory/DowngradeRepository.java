/*
 * Two public calls each start a Retrofit request at once and return a LiveData that the shared
 * callback fills later. Both calls use one progressBarObservable, set true on start and false on
 * any reply or failure. Two requests at once hide the bar when the first ends. The two result
 * holders are fields, so every call of a kind returns the same object, and its observers also get
 * later results. Each value is published with setValue, which LiveData allows only on the main
 * thread.
 */
package com.evdanix.partner.reposotory;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.evdanix.partner.View.Activity.MyApp;
import com.evdanix.partner.apisserver.AuthorizedApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.pojo.Downgrade;
import com.evdanix.partner.utils.Tools;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Wraps the downgrade-service (OPT-IN) endpoints. Each call returns a LiveData that is filled when
 * a successful response carries a body, and progressBarObservable is true while a request runs.
 */
public class DowngradeRepository {

    /**
     * Reused by every getStatus call; an observer from an earlier call also receives the next
     * result.
     */
    MutableLiveData<Downgrade> status = new MutableLiveData<>();
    public MutableLiveData<Boolean> progressBarObservable = new MutableLiveData<>();
    /**
     * Shared by every setStatus call in the same way that status is shared by getStatus.
     */
    MutableLiveData<Downgrade> setStatus = new MutableLiveData<>();

    public MutableLiveData<Downgrade> getStatus(String driverId) {
        // setValue here must run on the main thread, since LiveData rejects it elsewhere.
        progressBarObservable.setValue(true);
        onGetStatus(driverId);
        // Returned before the request ends. It stays unchanged on failure, on an error code, or on
        // a 2xx reply with no body.
        return status;
    }

    /**
     * status is sent as the string "true" or "false".
     */
    public MutableLiveData<Downgrade> setStatus(String driverId, String status) {
        progressBarObservable.setValue(true);
        onSetStatus(driverId, status);
        return setStatus;
    }

    private void onSetStatus(String driverId, String status) {
        RetrofitServices retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        // The shared callback writes the reply into setStatus, not status, so the two calls never
        // overwrite each other's result.
        retrofitServices.setDowngradeStatus(driverId, status).enqueue(answerTo(setStatus));
    }

    private void onGetStatus(String driverId) {
        RetrofitServices retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.getService(driverId).enqueue(answerTo(status));
    }

    /** Both calls answer alike: the body goes to target; 440, 503, other errors and failures to MyApp. */
    private Callback<Downgrade> answerTo(MutableLiveData<Downgrade> target) {
        // Retrofit on Android delivers these callbacks on the main thread, so setValue is valid
        // inside them.
        return new Callback<Downgrade>() {
            @Override
            public void onResponse(Call<Downgrade> call, retrofit2.Response<Downgrade> response) {

                // Cleared before the result is looked at, so the bar hides for success and error
                // alike.
                progressBarObservable.setValue(false);

                if (response.isSuccessful()){
                    // A 2xx reply with a null body updates nothing, so observers get no new value.
                    if (response.body() != null)
                        target.setValue(response.body());
                }else{
                    if (response.code() == 440){
                        try {
                            // The error body must be JSON with a "msg" string; if not, the
                            // exception is only printed and no dialog opens.
                            JSONObject errorObj = new JSONObject(response.errorBody().string());
                            MyApp.getInstance().setTokenExpireDialogText(errorObj.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else if (response.code() == 503){
                        try {
                            JSONObject errorObj = new JSONObject(response.errorBody().string());
                            // Same parsing as above, but the message goes to the maintenance
                            // dialog instead.
                            MyApp.getInstance().setMaintenanceDialog(errorObj.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else{
                        try {
                            JSONObject errorObj = new JSONObject(response.errorBody().string());
                            // Any other error code shows the server's msg as a snackbar and also
                            // logs it.
                            MyApp.getInstance().setSnackBarMsg(errorObj.getString("msg"));
                            Log.e("TAG", "onResponse: "+errorObj.getString("msg") );
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }catch (IOException ioException){
                            ioException.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Downgrade> call, Throwable t) {

                // A transport failure leaves target unchanged; only the snackbar reports it.
                progressBarObservable.setValue(false);
                MyApp.getInstance().setSnackBarMsg(Tools.getErrorMessage(t));
            }
        };
    }
}
