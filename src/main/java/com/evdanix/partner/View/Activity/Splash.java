/*
 * Fetches the driver app settings with up to three attempts, stores six of them in SharedHelper
 * and then routes the user. The counter passed to the presenter is the attempt number. It comes
 * back with the reply or with the failure message, so onDisplayMessage can decide whether to ask
 * again. Once the settings are saved, a logged-in approved driver goes to MainActivity. A
 * logged-in driver with any other status goes to WaitingForApproval with that status, and anyone
 * else goes to DriverLogin.
 */
package com.evdanix.partner.View.Activity;

import android.content.Intent;
import android.os.Bundle;

import com.evdanix.partner.R;
import com.evdanix.partner.View.Views.SplashView;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.presenter.SplashPresenter;
import com.evdanix.partner.presenter.presenterImpl.SplashPresenterImpl;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Launcher: loads the driver app settings, then opens the session's screen or the login.
 */
public class Splash extends BaseActivity implements SplashView {
    private static final int MAX_TRIES = 3;
    private static final String APPROVED = "approved";
    /**
     * Each key is both the JSON field read from the reply and the SharedHelper key it is saved
     * under.
     */
    private static final String[] SETTING_KEYS = {
            SharedHelper.rideRequestTimer,
            SharedHelper.accuracy_with_ride,
            SharedHelper.accuracy_without_ride,
            SharedHelper.accuracyAtPickup,
            SharedHelper.accuracyAtDropoff,
            SharedHelper.sos
    };
    SplashPresenter splashPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashPresenter = new SplashPresenterImpl(this);
        splashPresenter.onGetCounterNumber(1);
    }

    @Override
    public void onSuccessGetCounter(Response<ResponseBody> response, int counter) {
        try {
            JSONObject settings = new JSONObject(response.body().string());
            for (String key : SETTING_KEYS) {
                // getString throws if a key is missing, which counts as a failed attempt; keys
                // saved before that key stay saved.
                SharedHelper.putKey(this, key, settings.getString(key));
            }
        } catch (JSONException | IOException e) {
            onDisplayMessage("Server is not responding.", counter);
            return;
        }
        openNextScreen();
    }

    private void openNextScreen() {
        Intent intent;
        if (SharedHelper.getKey(this, SharedHelper.loggedIn).equals("true")) {
            String status = SharedHelper.getKey(this, SharedHelper.status);
            if (status.equals(APPROVED)) {
                intent = new Intent(this, MainActivity.class);
            } else {
                intent = new Intent(this, WaitingForApproval.class);
                intent.putExtra("status", status);
            }
        } else {
            intent = new Intent(this, DriverLogin.class);
        }
        startActivity(intent);
        // Splash finishes so that Back from the next screen does not return to it.
        finish();
    }

    @Override
    public void onDisplayMessage(String message, int counter) {
        // Attempts run from 1 to 3. A failure on attempt 1 or 2 asks again with the next number,
        // and a failure on attempt 3 shows an indefinite snackbar with no further retry.
        if (counter < MAX_TRIES) {
            splashPresenter.onGetCounterNumber(counter + 1);
        } else {
            Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE).show();
        }
    }

    @Override
    public void onServerMaintenanceError(String message) {
        setMaintenanceDialog(message);
    }
}
