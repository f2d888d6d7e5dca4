/*
 * Loads the signed-in driver's referral code and links, and lets the driver share them as plain
 * text. onCreate wires the share button and asks the presenter for the data of the stored user id.
 * The presenter reports back through showProgress and dismissProgress, then through
 * referralSuccess for any HTTP reply or referralFail for a call that never got one.
 * referralSuccess copies the three fields into the data binding, and shareReferral builds its text
 * from those binding fields.
 */
package com.evdanix.partner.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.evdanix.partner.R;
import com.evdanix.partner.View.Views.ReferralView;
import com.evdanix.partner.databinding.ActivityReferralBinding;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.presenter.IReferralPresenter;
import com.evdanix.partner.presenter.presenterImpl.ReferralPresenter;
import com.evdanix.partner.utils.Tools;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shows the driver's referral code with the driver-app and user-app referral links, and shares
 * them through the system share sheet.
 */
public class ReferralActivity extends BindingBaseActivity<ActivityReferralBinding> implements ReferralView {
    IReferralPresenter referralPresenter;
    Button shareBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The button is looked up before the API call because referralSuccess sets its enabled
        // state.
        shareBtn = findViewById(R.id.btn_share);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareReferral();
            }
        });

        referralPresenter = new ReferralPresenter(this);
        // The stored user id must parse as an int; Integer.parseInt throws NumberFormatException
        // otherwise, before any request is made.
        referralPresenter.callReferralApi(Integer.parseInt(SharedHelper.getKey(context, SharedHelper.user_id)));
    }

    private void shareReferral() {
        String text = "Use my referral code " + dataBinding.getReferral_id() + " to join.";
        // Each link line is added only when its URL is non-empty, so a code with only a driver URL
        // gives two lines of text.
        if (!TextUtils.isEmpty(dataBinding.getDriver_app_ref_url())) {
            text += "\nDriver app: " + dataBinding.getDriver_app_ref_url();
        }
        if (!TextUtils.isEmpty(dataBinding.getUser_app_ref_url())) {
            text += "\nUser app: " + dataBinding.getUser_app_ref_url();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser shows the app picker each time instead of going to a remembered default
        // app.
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_referral;
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void dismissProgress() {
        hideProgressDialog();
    }

    /**
     * Every HTTP status arrives here. A 2xx body is {referral_id, driver_app_ref_url,
     * user_app_ref_url}; errors carry {"msg"}.
     */
    @Override
    public void referralSuccess(Response<ResponseBody> response) {
        try {
            if (response.isSuccessful()) {
                JSONObject referral = new JSONObject(response.body().string());
                dataBinding.setReferral_id(referral.optString("referral_id"));
                dataBinding.setDriver_app_ref_url(referral.optString("driver_app_ref_url"));
                dataBinding.setUser_app_ref_url(referral.optString("user_app_ref_url"));
                // optString returns an empty string for a missing key, so a reply without
                // referral_id leaves sharing disabled.
                shareBtn.setEnabled(!TextUtils.isEmpty(referral.optString("referral_id")));
            } else if (response.code() == 440) {
                // For 440 and 503 the error body is parsed for "msg" and handed to the app-wide
                // token-expiry or maintenance dialog. A body without "msg" throws JSONException
                // and ends in the generic message below.
                MyApp.getInstance().setTokenExpireDialogText(new JSONObject(response.errorBody().string()).getString("msg"));
            } else if (response.code() == 503) {
                MyApp.getInstance().setMaintenanceDialog(new JSONObject(response.errorBody().string()).getString("msg"));
            } else {
                showSnackBarMessage("Server is not responding.");
            }
        } catch (JSONException | IOException e) {
            // An unreadable body and malformed JSON get the same message as an unexpected status
            // code.
            showSnackBarMessage("Server is not responding.");
        }
    }

    @Override
    public void referralFail(Call<ResponseBody> call, Throwable t) {
        // Tools.getErrorMessage turns the network failure into the text that is shown.
        showSnackBarMessage(Tools.getErrorMessage(t));
    }
}
