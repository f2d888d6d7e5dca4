/*
 * Fetches the targets of one user over Retrofit and reports the outcome through two LiveData
 * fields: target for the list and progressBarObservable for the loading state. getTarget raises
 * the flag, starts the request and hands back target, so the caller observes it while the callback
 * fills it later. Every response or failure lowers the flag. Error responses become app-wide
 * dialogs or snackbar messages through MyApp and never reach the LiveData.
 */
package com.evdanix.partner.model.datamodel;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.lifecycle.MutableLiveData;

import com.evdanix.partner.View.Activity.MyApp;
import com.evdanix.partner.apisserver.AuthorizedApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.pojo.Target;
import com.evdanix.partner.utils.Tools;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the driver's targets and exposes the list and a loading flag as LiveData.
 */
public class TargetModel extends BaseObservable {

    MutableLiveData<List<Target>> target = new MutableLiveData<>();
    /**
     * Each getTarget call raises this flag and each finished request lowers it, so with
     * overlapping calls it turns false when the first one finishes.
     */
    public MutableLiveData<Boolean> progressBarObservable = new MutableLiveData<>();

    /**
     * Returns the same LiveData every time; it is only set when a response carries a list, so
     * observers never receive null.
     */
    public MutableLiveData<List<Target>> getTarget(String userId) {
        // setValue must run on the main thread, so getTarget must be called from it.
        progressBarObservable.setValue(true);
        onGetTarget(userId);
        return target;
    }

    void onGetTarget(String userId) {
        Call<List<Target>> call = AuthorizedApiClient.getClient().create(RetrofitServices.class).getTargets(userId);
        call.enqueue(new Callback<List<Target>>() {
            @Override
            public void onResponse(Call<List<Target>> call, @NonNull Response<List<Target>> response) {
                // Retrofit on Android delivers enqueue callbacks on the main thread, which the
                // setValue calls here rely on.
                progressBarObservable.setValue(false);
                if (response.isSuccessful()) {
                    if (response.body() != null)
                        target.setValue(response.body());
                } else if (response.code() == 440) {
                    try {
                        // A 440 reply's msg goes to the token expiry dialog; if the body is not
                        // JSON with a msg field, the generic message is shown instead.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        MyApp.getInstance().setTokenExpireDialogText(jsonObject.getString("msg"));
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                    }
                } else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        // A 503 reply carries a maintenance message, which is shown as a dialog.
                        MyApp.getInstance().setMaintenanceDialog(jsonObject.getString("msg"));
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        // Any other error code shows the server's msg text, or the generic message
                        // when parsing fails.
                        MyApp.getInstance().setSnackBarMsg(jsonObject.getString("msg"));
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Target>> call, Throwable t) {
                progressBarObservable.setValue(false);
                // Network errors and other failures that occur before a response arrives get their
                // message from Tools.getErrorMessage.
                MyApp.getInstance().setSnackBarMsg(Tools.getErrorMessage(t));
            }
        });
    }
}
