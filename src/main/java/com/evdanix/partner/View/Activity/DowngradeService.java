/*
 * Shows and toggles the driver's OPT-IN setting. On start it asks DowngradeViewModel for the
 * current status of the stored user id and mirrors that status in the switch and the status text.
 * Flipping the switch sends the new value as the string "true" or "false" and updates the text
 * from the reply. The view model's progress flag shows and hides the progress dialog.
 */
package com.evdanix.partner.View.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.evdanix.partner.R;
import com.evdanix.partner.databinding.ActivityDowngradeServiceBinding;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.model.pojo.Downgrade;
import com.evdanix.partner.utils.ClickHandler;
import com.evdanix.partner.viewmodel.DowngradeViewModel;

public class DowngradeService extends BindingBaseActivity<ActivityDowngradeServiceBinding> implements ClickHandler {
    DowngradeViewModel downgradeViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes clicks declared in the layout to onClick.
        dataBinding.setClickHandler(this);
        downgradeViewModel = ViewModelProviders.of(this).get(DowngradeViewModel.class);

        downgradeViewModel.getStatus(SharedHelper.getKey(context, SharedHelper.user_id)).observe(this, new Observer<Downgrade>() {
            @Override
            public void onChanged(Downgrade downgrade) {
                Log.e("ABC", downgrade.getStatus() + "how are you");
                if (!TextUtils.isEmpty(downgrade.getStatus())) {
                    // parseBoolean yields true only for "true", ignoring case. LiveData delivers
                    // values once the activity has started, which is after the change listener
                    // below is attached. So this setChecked fires that listener when the state
                    // changes, calling setStatus with the value just read.
                    dataBinding.switchButton.setChecked(Boolean.parseBoolean(downgrade.getStatus()));
                    if (downgrade.getStatus().equals("true")) {
                        dataBinding.tvStatus.setText("Your OPT-IN status is ON.");
                    } else {
                        dataBinding.tvStatus.setText("Your OPT-IN status is OFF. ");
                    }
                    // The text names the service, from getDowngradeable, whose rides OPT-IN adds.
                    dataBinding.tvDescription.setText("Rydeo presents \"OPT-IN\" feature" +
                            " to" +
                            " increase drivers revenue more. OPT-IN provide you ride from " + downgrade.getDowngradeable() +
                            " service as well which will" +
                            " increase your chance of getting more rides. To avail, the " +
                            "OPT-IN tap" +
                            " on the below button to switch your service");
                }

            }
        });
        observeProgress();
        dataBinding.switchButton.setOnCheckedChangeListener((view, isChecked) -> {
            setStatus(isChecked);
        });

    }

    /**
     * Sends the switch state as "true" or "false" for the stored user id and shows ON or OFF from
     * the returned status; an empty status leaves the text unchanged.
     */
    private void setStatus(Boolean isChecked) {
        downgradeViewModel.setStatus(SharedHelper.getKey(context, SharedHelper.user_id),
                isChecked + "").observe(this, new Observer<Downgrade>() {
            @Override
            public void onChanged(Downgrade downgrade) {
                if (!TextUtils.isEmpty(downgrade.getStatus())) {
                    Log.e("ABC", downgrade.getStatus());
                    if (downgrade.getStatus().equals("true")) {
                        dataBinding.tvStatus.setText("Your OPT-IN status is ON.");
                    } else {
                        dataBinding.tvStatus.setText("Your OPT-IN status is OFF. ");
                    }
                }
            }
        });

    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_downgrade_service;
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is handled; other clicks do nothing.
        if (view.getId() == R.id.backArrow) {
            finish();
        }
    }

    /**
     * Observed with this activity as owner, so updates stop when the activity is destroyed.
     */
    private void observeProgress() {
        downgradeViewModel.progressBarObservable.observe(this, show -> {
            if (show) {
                showProgressDialog();
            } else {
                hideProgressDialog();
            }
        });
    }

}
