/*
 * Full-screen prompt for an incoming ride request that can show over the lock screen. It fills the
 * rider's photo, name, rating, addresses, estimated time and service from the JSON string in the
 * "object" extra, and counts down for the number of seconds stored under
 * SharedHelper.rideRequestTimer. Accept and reject hand the ride_id to ForegroundService and close
 * the screen. The screen also closes when the countdown ends, when the stored count key reads "0"
 * on a tick, or when a "Ride_notify" broadcast carries EXTRA_NOTIFY. SharedHelper keys flag that a
 * countdown was started and whether this screen is showing.
 */
package com.evdanix.partner.View.Activity;

import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.evdanix.partner.R;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.service.ForegroundService;
import com.evdanix.partner.apisserver.ServerUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationTestActivity extends BaseActivity {

    private static final String TAG = "NotificationTestActivit";

    /**
     * Set in onResume and cleared in onDestroy, so unregisterReceiver is only called after a
     * registration.
     */
    private boolean isReceiverRegistered;
    LinearLayout ll_01_contentLayer_accept_or_reject_now;
    Button btn_02_accept, btn_02_reject;

    TextView txt01UserName, txtUserEstimateTime, txtServiceName, txt_dest_address, txt_source_address, txtSchedule;
    ImageView img01User;
    RatingBar rat01UserRating;

    ProgressBar progressBar;
    TextView txt01Timer;

    CountDownTimer countDownTimer;

    /**
     * Taken from the JSON extra; it stays null if parsing fails before it is read, and that null
     * is then what the service receives.
     */
    String ride_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification_test);
        // window flags to show over the lock screen, turn the screen on and keep it on
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        initiateView();
    }


    private void initiateView() {
        ll_01_contentLayer_accept_or_reject_now = findViewById(R.id.ll_contentLayer_accept_or_reject_now);
        btn_02_accept = findViewById(R.id.btn_accept);
        btn_02_reject = findViewById(R.id.btn_reject);

        txt01UserName = findViewById(R.id.txtUserName);
        txtUserEstimateTime = findViewById(R.id.textViewUserEstimateTime);
        img01User = findViewById(R.id.img01User);

        rat01UserRating = findViewById(R.id.ratUserRating);
        txt_source_address = findViewById(R.id.source);
        txt_dest_address = findViewById(R.id.destination);

        txtServiceName = findViewById(R.id.txtServiceName);

        progressBar = findViewById(R.id.progressbar);

        // The bar works in hundredths of a second: a stored timer of 30 seconds gives a max of
        // 3000, and the bar starts full. The stored value must be an integer string, or parseInt
        // throws out of onCreate.
        int progre_max = (Integer.parseInt(SharedHelper.getKey(getApplicationContext(), SharedHelper.rideRequestTimer)) * 100);

        progressBar.setMax(progre_max);
        progressBar.setProgress(progre_max);

        Log.e("progress_max"," progress_max " + Integer.parseInt(SharedHelper.getKey(getApplicationContext(), SharedHelper.rideRequestTimer)));


        txt_source_address.setMovementMethod(new ScrollingMovementMethod());
        txt_dest_address.setMovementMethod(new ScrollingMovementMethod());

        LayerDrawable stars = (LayerDrawable) rat01UserRating.getProgressDrawable();
        stars.getDrawable(0).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        // Layer 0 is tinted gray and layers 1 and 2 are tinted amber, so unfilled stars show gray
        // and filled or partly filled stars show amber.
        stars.getDrawable(1).setColorFilter(Color.parseColor("#FFAB00"), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(2).setColorFilter(Color.parseColor("#FFAB00"), PorterDuff.Mode.SRC_ATOP);

        try {
            // Runs the bar from full down to -100 over the whole timer length with a linear pace.
            // ProgressBar clamps the value below zero to zero, so the bar ends empty. The
            // CountDownTimer below also sets the progress once per second on the same scale.
            final ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progre_max, -100);
            animation.setDuration(Integer.parseInt(SharedHelper.getKey(getApplicationContext(), SharedHelper.rideRequestTimer)) * 1000);
            animation.setInterpolator(new LinearInterpolator());
            animation.start();

            // The extra must be present as a JSON object string. A JSONException stops filling the
            // remaining fields, but the countdown and buttons after this block are still set up.
            JSONObject jsonObjectData = new JSONObject(getIntent().getExtras().getString("object"));
            ride_id = jsonObjectData.getString("ride_id");
            // Same photo rule as the details screen: a path containing "exampleimages" is used as
            // is, and any other path is prefixed with ServerUrl.IMAGE_URL.
            if (jsonObjectData.getString("appUser_profile_pic").contains("exampleimages")) {
                Glide.with(this).load(jsonObjectData.getString("appUser_profile_pic"))
                        .placeholder(R.drawable.ic_dummy_user)
                        .error(R.drawable.ic_dummy_user)
                        .override(200, 200).centerCrop()
                        .into(img01User);
            } else {
                Glide.with(this).load(ServerUrl.IMAGE_URL + jsonObjectData.getString("appUser_profile_pic"))
                        .placeholder(R.drawable.ic_dummy_user)
                        .error(R.drawable.ic_dummy_user)
                        .override(200, 200).centerCrop()
                        .into(img01User);
            }


            // The name is shown only when both parts are present and non-null; otherwise the view
            // keeps its layout text. Spaces inside each part are removed before they are joined,
            // so "Ann Marie" and "Lee" become "AnnMarie Lee".
            if(jsonObjectData.isNull("appUser_first_name") || jsonObjectData.isNull("appUser_last_name")){

            }else {
                if(jsonObjectData.has("appUser_first_name") && jsonObjectData.has("appUser_last_name")){
                    String userName = jsonObjectData.getString("appUser_first_name").replaceAll(" ", "") + " " + jsonObjectData.getString("appUser_last_name").replaceAll(" ", "");
                    txt01UserName.setText(userName);
                }
            }

            // The rating arrives as a string and is parsed as a float. A non-numeric value throws
            // NumberFormatException, which this JSONException catch does not handle.
            if(jsonObjectData.has("user_rating") && !jsonObjectData.isNull("user_rating")) {
                String userRating = jsonObjectData.getString("user_rating");
                rat01UserRating.setRating(Float.parseFloat(userRating));
            }


            if(jsonObjectData.has("pickup_address") && !jsonObjectData.isNull("pickup_address")) {
                String pickupAddress = jsonObjectData.getString("pickup_address");
                txt_source_address.setText(pickupAddress);
            }

            // A drop-off that is missing, null or empty is shown as the fixed text "Guided by
            // user."
            if(jsonObjectData.has("dropoff_address") && !jsonObjectData.isNull("dropoff_address") && !TextUtils.isEmpty(jsonObjectData.getString("dropoff_address"))) {
                String dropoffAddress = jsonObjectData.getString("dropoff_address");
                txt_dest_address.setText(dropoffAddress);
            } else {
                txt_dest_address.setText("Guided by user.");
            }

            if(jsonObjectData.has("user_estimated_time") && !jsonObjectData.isNull("user_estimated_time") && !TextUtils.isEmpty(jsonObjectData.getString("user_estimated_time"))) {
                String user_estimated_time = jsonObjectData.getString("user_estimated_time");
                txtUserEstimateTime.setText(user_estimated_time);
            }

            if(jsonObjectData.has("service_name") && !jsonObjectData.isNull("service_name")) {
                String service_name = jsonObjectData.getString("service_name");
                Log.d(TAG, "newRequest:fcm " + service_name);
                txtServiceName.setText(service_name);
            }



        } catch (JSONException j) {
            j.printStackTrace();
        }

        // The same stored seconds, in milliseconds, with one tick each second; 30 seconds runs for
        // 30000 ms.
        countDownTimer = new CountDownTimer(Integer.parseInt(SharedHelper.getKey(getApplicationContext(), SharedHelper.rideRequestTimer)) * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Hundredths of a second left, the scale of the max (seconds times 100) and of the
                // animation.
                int progress = (int) (millisUntilFinished / 10);
                progressBar.setProgress(progress);
                // On any tick, a stored count of "0" ends the prompt early. It empties the bar,
                // removes notification 15 and closes the screen, the same steps onFinish takes
                // when time runs out.
                if (SharedHelper.getKey(getApplicationContext(), SharedHelper.count).equalsIgnoreCase("0")) {
                    progressBar.setMax(0);
                    progressBar.setProgress(0);
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(15);
                    finish();
                }
            }

            public void onFinish() {
                progressBar.setMax(0);
                progressBar.setProgress(0);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(15);
                finish();
            }
        }.start();
        // Flags that a countdown was started, which btnRideAccepted checks before cancelling it.
        SharedHelper.putKey(NotificationTestActivity.this, SharedHelper.countDownTimer, "true");


        btn_02_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog();
                btnRideAccepted();
            }
        });

        btn_02_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog();
                btnNotAcceptRide();
            }
        });
    }


    /*===================================================================================================================
     *@{ <h1> For ride accepted </h1>
     *=================================================================================================================*/
    private void btnRideAccepted() {
        // Cancelling first keeps the timer from later removing notification 15 or finishing again
        // after the accept is handed over.
        if (SharedHelper.getKey(this, SharedHelper.countDownTimer).equals("true")) {
            countDownTimer.cancel();
        }
        Intent startAcceptRideserv = new Intent(this, ForegroundService.class);
        // The service receives the accept event, the "test" caller tag and the ride id.
        // startForegroundService is used so the service can start while the app is in the
        // background.
        startAcceptRideserv.putExtra("extra_event_type", ForegroundService.ACCEPT_NEW_REQUEST);
        startAcceptRideserv.putExtra("Cal_from", "test");
        startAcceptRideserv.putExtra("ride_id", ride_id);
        ContextCompat.startForegroundService(this, startAcceptRideserv);
        finish();
    }


    /*===================================================================================================================
     *@{ <h1> For ride rejected </h1>
     *=================================================================================================================*/
    private void btnNotAcceptRide() {
        // Rejecting leaves the countdown timer to onDestroy, which cancels it.
        Intent rejectRideIntent = new Intent(this, ForegroundService.class);
        rejectRideIntent.putExtra("extra_event_type", ForegroundService.ACCEPT_RIDE_REJECTED);
        rejectRideIntent.putExtra("ride_id", ride_id);
        ContextCompat.startForegroundService(this, rejectRideIntent);
        finish();

    }

    /**
     * Closes the prompt when a "Ride_notify" broadcast carries EXTRA_NOTIFY. A broadcast without
     * the extra is read as -7.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("event_notify", -7) == ForegroundService.EXTRA_NOTIFY) {
                finish();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered on each resume, and the flag records it for onDestroy. The
        // app_on_notification key marks this prompt as showing until onDestroy resets it.
        if (broadcastReceiver != null) {
            IntentFilter intentFilter = new IntentFilter("Ride_notify");
            registerReceiver(broadcastReceiver, intentFilter);
            isReceiverRegistered = true;
        }
        SharedHelper.putKey(NotificationTestActivity.this, SharedHelper.app_on_notification, getString(R.string.True));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isReceiverRegistered) {
            unregisterReceiver(broadcastReceiver);
            isReceiverRegistered = false;
        }
        // Clears the showing flag set in onResume, so other code reading the key sees the prompt
        // as closed.
        SharedHelper.putKey(NotificationTestActivity.this, SharedHelper.app_on_notification, getString(R.string.False));
        // The countdown ends with the screen, so it cannot close a later one or its notification.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * Adds nothing to the base stop behaviour; the receiver and timer stay active until onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }


}
