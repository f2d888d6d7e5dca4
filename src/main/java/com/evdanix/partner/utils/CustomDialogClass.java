/*
 * Shows a non-cancellable dialog with a title, a message and one button that logs the driver out.
 * Constructing it cancels the scheduled job whose id is CANCEL_LOCATION_SETTINGS. setAlertDialog
 * must run before setDialogText, because it inflates the layout and finds the text views; it also
 * shows the dialog passed to it and keeps that reference for dismissal. Pressing the button
 * dismisses that dialog, stops ForegroundService if it is running, clears the stored login value
 * and opens DriverLogin in a fresh task.
 */
package com.evdanix.partner.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evdanix.partner.R;
import com.evdanix.partner.View.Activity.DriverLogin;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.service.ForegroundService;

public class CustomDialogClass extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;
    public CustomDialogClass customDialogClass;
    public Button logout;
    TextView title_textView;
    TextView message_tv;

    public CustomDialogClass(Activity activity) {
        super(activity);
        this.activity = activity;
        // Runs on every construction, so creating the dialog stops the job even if the dialog is
        // never shown.
        cancelJob();

    }

    public void cancelJob() {
        JobScheduler jobScheduler = (JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.cancel(AppConstants.CANCEL_LOCATION_SETTINGS);
    }


    public void setAlertDialog(CustomDialogClass customDialogClass) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_token_expire_warning);
        logout = findViewById(R.id.bt_close);
        title_textView = findViewById(R.id.title_tv);
        message_tv = findViewById(R.id.message_tv);
        this.customDialogClass = customDialogClass;
        logout.setOnClickListener(this);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(customDialogClass.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Back presses and outside touches cannot close the dialog, so the logout button is the
        // only way out.
        customDialogClass.setCancelable(false);
        customDialogClass.show();
    }

    /**
     * Throws if setAlertDialog has not run yet, because both text views are still null.
     */
    public void setDialogText(String titleText, String messageText) {
        title_textView.setText(titleText);
        message_tv.setText(messageText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_close:
                lout_out();
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses first, then stops the service, then writes an empty loggedIn value before
     * launching DriverLogin. NEW_TASK together with CLEAR_TASK removes the existing activity
     * stack, so Back cannot return to the earlier screens.
     */
    public void lout_out() {
        if (customDialogClass.isShowing()) {
            customDialogClass.dismiss();
        }
        if (isMyServiceRunning(ForegroundService.class)) {
            Intent intent = new Intent(activity, ForegroundService.class);
            activity.stopService(intent);
        }
        SharedHelper.putKey(activity, SharedHelper.loggedIn, "");

        Intent intent = new Intent(activity, DriverLogin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);

    }

    /**
     * Asks for up to Integer.MAX_VALUE entries and matches each running service by its fully
     * qualified class name. Returns false when none match.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo serviceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
