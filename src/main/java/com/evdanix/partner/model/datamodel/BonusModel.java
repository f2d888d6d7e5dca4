/*
 * Fetches a driver's bonus data from the server and exposes it as LiveData for observers.
 * getBonuses raises the progress flag, starts the asynchronous request in onGetBonus and returns
 * the bonus LiveData at once. The callback later clears the flag and publishes either the body or
 * null. Error replies go to app-wide dialogs and snack bars through MyApp: code 440 to the
 * token-expiry dialog, 503 to the maintenance dialog, and other codes to a snack bar with the
 * server's "msg" text.
 */
package com.evdanix.partner.model.datamodel;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.lifecycle.MutableLiveData;

import com.evdanix.partner.View.Activity.MyApp;
import com.evdanix.partner.apisserver.ApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.pojo.bonuses.BonusData;
import com.evdanix.partner.utils.Tools;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BonusModel extends BaseObservable {

    /**
     * Holds the latest result: the body when bonus activation is on, null when the server reports
     * it off; left unchanged on error replies and failures.
     */
    MutableLiveData<BonusData> bonus = new MutableLiveData<>();
    public MutableLiveData<Boolean> progressBarObservable = new MutableLiveData<>();

    /**
     * Returns the same LiveData on every call, so a repeat call re-runs the request and pushes the
     * new value to observers already attached.
     */
    public MutableLiveData<BonusData> getBonuses(String driverId) {
        progressBarObservable.setValue(true);
        onGetBonus(driverId);
        return bonus;
    }

    void onGetBonus(String driverId) {
         // Integer.parseInt throws NumberFormatException for a non-numeric driverId before any
         // request is made, leaving progressBarObservable at true.
         Call<BonusData> call = ApiClient.getClient().create(RetrofitServices.class).getDriverBonuses(Integer.parseInt(driverId));
         call.enqueue(new Callback<BonusData>() {
             @Override
             public void onResponse(Call<BonusData> call, @NonNull Response<BonusData> response) {
                 // setValue works here because Retrofit delivers callbacks on the Android main
                 // thread; clearing the flag before any branch means every reply ends the loading
                 // state.
                 progressBarObservable.setValue(false);
                 if (response.isSuccessful()) {
                     // A successful reply with activation off publishes null, so observers can
                     // tell an inactive bonus from no reply yet, and the server's activation
                     // message is shown.
                     if (response.body().isBonus_activation())
                         bonus.setValue(response.body());
                     else {
                         bonus.setValue(null);
                         MyApp.getInstance().setSnackBarMsg(response.body().getBonus_activation_msg());
                     }
                 } else if (response.code() == 440) {
                     // Error bodies are read as JSON with a "msg" string; if reading or parsing
                     // fails, the generic "Server is not responding." text is shown instead.
                     try {
                         JSONObject jsonObject = new JSONObject(response.errorBody().string());
                         MyApp.getInstance().setTokenExpireDialogText(jsonObject.getString("msg"));
                     } catch (JSONException | IOException e) {
                         e.printStackTrace();
                         MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                     }
                 }
                 else if (response.code() == 503) {
                     // Same parsing as for 440, but the message goes to the maintenance dialog.
                     try {
                         JSONObject jsonObject = new JSONObject(response.errorBody().string());
                         MyApp.getInstance().setMaintenanceDialog(jsonObject.getString("msg"));
                     } catch (JSONException | IOException e) {
                         e.printStackTrace();
                         MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                     }
                 }
                 else {
                     // Any other unsuccessful code shows the server's "msg" in a snack bar.
                     try {
                         JSONObject jsonObject = new JSONObject(response.errorBody().string());
                         MyApp.getInstance().setSnackBarMsg(jsonObject.getString("msg"));
                     } catch (JSONException | IOException e) {
                         e.printStackTrace();
                         MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                     }
                 }
             }

             @Override
             public void onFailure(Call<BonusData> call, Throwable t) {
                 // Network and conversion failures arrive here instead of onResponse;
                 // Tools.getErrorMessage turns the Throwable into the snack bar text.
                 progressBarObservable.setValue(false);
                 MyApp.getInstance().setSnackBarMsg(Tools.getErrorMessage(t));
             }
         });
    }


}
