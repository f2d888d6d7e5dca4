/*
 * Runs the online driver's home screen: today's earnings and dues, the go-offline switch, and a
 * ride from acceptance to review. ForegroundService reports ride events as broadcasts.
 * rideReceiver, registered only between onResume and onPause, maps each one to one of six view
 * states. The driver's buttons go back to the service through sendCommand, which shows a progress
 * dialog that the next broadcast hides. Start-ride and drop first fetch the current location
 * through the activity and are sent from onCurrentLocation.
 */
package com.evdanix.partner.View.Fragment;

import android.Manifest;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.evdanix.partner.R;
import com.evdanix.partner.View.Activity.BaseActivity;
import com.evdanix.partner.View.Activity.CancelRideDialogActivity;
import com.evdanix.partner.View.Activity.ChatActivity;
import com.evdanix.partner.View.Activity.MainActivity;
import com.evdanix.partner.View.Activity.NotificationTestActivity;
import com.evdanix.partner.View.Views.MainView;
import com.evdanix.partner.View.bottomsheet.CancelRideBottomSheet;
import com.evdanix.partner.View.bottomsheet.HelpLineBottomSheet;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.interfaces.OnLocationSettingCallBack;
import com.evdanix.partner.interfaces.PermissionCallBack;
import com.evdanix.partner.model.pojo.DriverRideStatus;
import com.evdanix.partner.model.pojo.PaymentStatus;
import com.evdanix.partner.model.pojo.TodayEarning;
import com.evdanix.partner.presenter.MainPresenter;
import com.evdanix.partner.presenter.presenterImpl.MainPresenterImpl;
import com.evdanix.partner.service.ForegroundService;
import com.evdanix.partner.service.RunningJobService;
import com.evdanix.partner.utils.AppConstants;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Shown in MainActivity while the driver is online. It shows today's earnings and drives a ride
 * from the ForegroundService "Ride_Request" broadcasts, sending the driver's actions back to the
 * service as commands. One group of views is visible per ride state.
 */
public class HomeFragment extends Fragment implements MainView, OnLocationSettingCallBack, PermissionCallBack,
        CancelRideBottomSheet.CancelBottomSheetListener, HelpLineBottomSheet.HelpLineBottomSheetListener {
    /**
     * Used both by startRideService and by onGoToOfflineFragment, so scheduling again replaces the
     * watchdog job and cancelling removes that same job.
     */
    static final int JOB_ID = 123;
    /**
     * View states for showState; ACCEPTED to ON_RIDE must stay consecutive because showState tests
     * that range to show the ride group.
     */
    private static final int IDLE = 0, ACCEPTED = 1, WAITING = 2, ON_RIDE = 3, FARE = 4, REVIEW = 5;

    BaseActivity activity;
    View rootView;
    MainPresenter mainPresenter;
    TextView txtEarnings, txtDues, txtRiderName, txtPickup, txtDropoff, txtFare;
    View idleGroup, rideGroup, fareGroup, reviewGroup, btnArrived, btnStartRide, btnDrop, btnCancel;
    RatingBar ratingBar;
    EditText edtComment;
    /**
     * Values kept from the last ride broadcasts. fare is sent back with the payment command. The
     * pickup and drop-off points are used as the position when no current location is available.
     */
    String fare = "", pickupLat = "", pickupLng = "", dropoffLat = "", dropoffLng = "";
    // The command (start ride or drop) waiting for the current location.
    int pendingEvent;

    public HomeFragment() {
    }

    /**
     * Marks the driver online, starts the ride service and schedules the watchdog job that
     * restarts it.
     */
    static void startRideService(Context context) {
        // Written before the service starts; permissionGranted reads this flag to choose between
        // only restarting the service and calling the go-online API.
        SharedHelper.putKey(context, SharedHelper.online_status, "online");
        ContextCompat.startForegroundService(context, new Intent(context, ForegroundService.class));
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // 15 * 60 * 1000 ms is 15 minutes, the shortest period JobScheduler allows for a periodic
        // job.
        jobScheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, RunningJobService.class))
                .setPeriodic(15 * 60 * 1000)
                .build());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // onInitViews looks views up in rootView, so rootView must be assigned before the
        // presenter is asked to initialise the views.
        mainPresenter = new MainPresenterImpl(this);
        mainPresenter.onInitViews();
        return rootView;
    }

    @Override
    public void onInitViews() {
        txtEarnings = rootView.findViewById(R.id.home_earnings);
        txtDues = rootView.findViewById(R.id.home_dues);
        txtRiderName = rootView.findViewById(R.id.home_rider_name);
        txtPickup = rootView.findViewById(R.id.home_pickup);
        txtDropoff = rootView.findViewById(R.id.home_dropoff);
        txtFare = rootView.findViewById(R.id.home_fare);
        idleGroup = rootView.findViewById(R.id.home_idle_group);
        rideGroup = rootView.findViewById(R.id.home_ride_group);
        fareGroup = rootView.findViewById(R.id.home_fare_group);
        reviewGroup = rootView.findViewById(R.id.home_review_group);
        btnArrived = rootView.findViewById(R.id.home_arrived_btn);
        btnStartRide = rootView.findViewById(R.id.home_start_ride_btn);
        btnDrop = rootView.findViewById(R.id.home_drop_btn);
        btnCancel = rootView.findViewById(R.id.home_cancel_btn);
        ratingBar = rootView.findViewById(R.id.home_rating);
        edtComment = rootView.findViewById(R.id.home_comment);

        rootView.findViewById(R.id.home_menu).setOnClickListener(v -> mainPresenter.onOpenDrawer());
        // The dialog shown here is hidden by onGoToOfflineFragment on success or by
        // onDisplayMessage on failure.
        rootView.findViewById(R.id.home_go_offline_btn).setOnClickListener(v -> {
            activity.showProgressDialog();
            mainPresenter.onGoToOfflineFragment(userId());
        });
        btnArrived.setOnClickListener(v -> sendCommand(ForegroundService.ACCEPT_PICKED_UP_RIDE));
        // Start and drop are not sent at once: pendingEvent records the command, and
        // onCurrentLocation sends it when a location arrives.
        btnStartRide.setOnClickListener(v -> {
            pendingEvent = ForegroundService.ACCEPT_START_RIDE;
            mainPresenter.onGetLocation();
        });
        btnDrop.setOnClickListener(v -> {
            pendingEvent = ForegroundService.ACCEPT_DROPPED_RIDE;
            mainPresenter.onGetLocation();
        });
        btnCancel.setOnClickListener(v -> {
            CancelRideBottomSheet cancelRideBottomSheet = new CancelRideBottomSheet();
            cancelRideBottomSheet.setCancelRideListener(this);
            cancelRideBottomSheet.show(getChildFragmentManager(), "cancel_ride");
        });
        rootView.findViewById(R.id.home_help_btn).setOnClickListener(v -> {
            HelpLineBottomSheet helpLineBottomSheet = new HelpLineBottomSheet();
            helpLineBottomSheet.setmListener(this);
            helpLineBottomSheet.show(getChildFragmentManager(), "help_line");
        });
        rootView.findViewById(R.id.home_chat_btn).setOnClickListener(v -> startActivity(new Intent(activity, ChatActivity.class)));
        // fare is empty until a fares event arrives; a parse failure in that event keeps the
        // previous value.
        rootView.findViewById(R.id.home_payment_btn).setOnClickListener(v ->
                sendCommand(ForegroundService.ACCEPT_PAYMENT_COMPLETED, "fare", fare));
        // The rating is cast to an int, so 4.5 stars are sent as "4"; the comment is trimmed of
        // surrounding spaces.
        rootView.findViewById(R.id.home_submit_review_btn).setOnClickListener(v ->
                sendCommand(ForegroundService.ACCEPT_RIDE_REVIEW, "rating", String.valueOf((int) ratingBar.getRating()),
                        "comment", edtComment.getText().toString().trim()));

        // The screen starts idle until onSuccessCheckStatus or a broadcast sets another state.
        showState(IDLE);
        mainPresenter.onGetEarnings(userId());
        mainPresenter.onCheckPaymentStatus(userId());
        // The ride service needs the location permission; once granted, the driver is put online.
        activity.requestPermissions(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so ride broadcasts reach this screen only while
        // it is in the foreground.
        activity.registerReceiver(rideReceiver, new IntentFilter(ForegroundService.KEY_BROADCAST_MESSAGE));
        // Events sent while this screen was paused are missed, so the ride state is read again.
        mainPresenter.onCheckStatus(userId());
    }

    @Override
    public void onPause() {
        super.onPause();
        activity.unregisterReceiver(rideReceiver);
    }

    private final BroadcastReceiver rideReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast, whatever its event, ends the wait that sendCommand started.
            activity.hideProgressDialog();
            switch (intent.getIntExtra(ForegroundService.EVENT, 0)) {
                case ForegroundService.EXTRA_NEW_REQUEST:
                    Intent request = new Intent(activity, NotificationTestActivity.class);
                    // The request JSON is handed on unparsed to NotificationTestActivity under the
                    // key "object".
                    request.putExtra("object", intent.getStringExtra("NewRequest"));
                    startActivity(request);
                    break;
                case ForegroundService.EXTRA_RIDE_ACCEPTED:
                    showRide(intent.getStringExtra("rideAccepted"));
                    showState(ACCEPTED);
                    break;
                case ForegroundService.EXTRA_DRIVER_WAITING_FOR_PICKUP:
                    showRide(intent.getStringExtra("driverWaitingForPickUp"));
                    showState(WAITING);
                    break;
                case ForegroundService.EXTRA_RIDE_PICKED_UP:
                    showRide(intent.getStringExtra("ridePickedUp"));
                    showState(ON_RIDE);
                    break;
                case ForegroundService.EXTRA_RIDE_FARES:
                    try {
                        // optString gives an empty fare when the key is missing; invalid JSON is
                        // caught and leaves the previous fare in place.
                        fare = new JSONObject(intent.getStringExtra("rideFares")).optString("fare");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    txtFare.setText("Fare: Rs. " + fare);
                    showState(FARE);
                    break;
                case ForegroundService.EXTRA_RIDE_PAYMENT_COMPLETED:
                    // The review form is reset to five stars and an empty comment for each new
                    // review.
                    ratingBar.setRating(5);
                    edtComment.setText("");
                    showState(REVIEW);
                    break;
                case ForegroundService.EXTRA_RIDE_REVIEW_COMPLETED:
                    // A finished review reloads the earnings so that the new ride is counted in
                    // today's total.
                    mainPresenter.onGetEarnings(userId());
                    showState(IDLE);
                    break;
                case ForegroundService.EXTRA_RIDE_CANCELLED:
                    // A cancellation by the rider opens a separate dialog activity; the driver's
                    // own cancellation, a rejection and an unaccepted request fall through to idle
                    // only.
                    startActivity(new Intent(activity, CancelRideDialogActivity.class));
                    showState(IDLE);
                    break;
                case ForegroundService.EXTRA_DRIVER_RIDE_CANCELLED:
                case ForegroundService.EXTRA_RIDE_REJECTED:
                case ForegroundService.EXTRA_RIDE_NOT_ACCEPTED:
                    showState(IDLE);
                    break;
                case ForegroundService.EXTRA_IS_RIDE_CALL:
                    // Sent when the service (re)connects: the ride state may have changed meanwhile.
                    mainPresenter.onCheckStatus(userId());
                    break;
                case ForegroundService.EXTRA_FAKE_GPS:
                    onDisplayMessage("Fake GPS detected. Please turn off mock locations.");
                    break;
                case ForegroundService.EXTRA_DISMISS_DIALOG:
                    mainPresenter.onDialogDismiss();
                    break;
            }
        }
    };

    /**
     * Shows the rider and addresses from a ride JSON; keys that are missing keep their old text.
     */
    private void showRide(String json) {
        // Invalid JSON is caught before any view is touched, so all fields keep their old values.
        try {
            JSONObject ride = new JSONObject(json);
            // The name changes only when the first-name key is present; a missing last name then
            // leaves a trailing space.
            if (ride.has("appUser_first_name")) {
                txtRiderName.setText(ride.optString("appUser_first_name") + " " + ride.optString("appUser_last_name"));
            }
            txtPickup.setText(ride.optString("pickup_address", txtPickup.getText().toString()));
            txtDropoff.setText(ride.optString("dropoff_address", txtDropoff.getText().toString()));
            // Coordinates stay as strings and keep their old value when a key is missing, so a
            // later event carrying only some keys does not clear earlier ones.
            pickupLat = ride.optString("pickup_lat", pickupLat);
            pickupLng = ride.optString("pickup_long", pickupLng);
            dropoffLat = ride.optString("dropoff_lat", dropoffLat);
            dropoffLng = ride.optString("dropoff_long", dropoffLng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each state shows one set of views. Example: WAITING (2) lies within ACCEPTED..ON_RIDE
     * (1..3), so rideGroup is shown with only the start-ride and cancel buttons, while the idle,
     * fare and review groups are hidden.
     */
    private void showState(int state) {
        idleGroup.setVisibility(state == IDLE ? View.VISIBLE : View.GONE);
        rideGroup.setVisibility(state >= ACCEPTED && state <= ON_RIDE ? View.VISIBLE : View.GONE);
        btnArrived.setVisibility(state == ACCEPTED ? View.VISIBLE : View.GONE);
        btnStartRide.setVisibility(state == WAITING ? View.VISIBLE : View.GONE);
        btnDrop.setVisibility(state == ON_RIDE ? View.VISIBLE : View.GONE);
        // Cancel is visible in every state except ON_RIDE, including idle, fare and review.
        btnCancel.setVisibility(state == ON_RIDE ? View.GONE : View.VISIBLE);
        fareGroup.setVisibility(state == FARE ? View.VISIBLE : View.GONE);
        reviewGroup.setVisibility(state == REVIEW ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends a ride command to ForegroundService with the current ride_id and the given extra
     * name/value pairs; the service answers with a "Ride_Request" broadcast, which hides the
     * progress dialog.
     */
    private void sendCommand(int event, String... extras) {
        Intent intent = new Intent(activity, ForegroundService.class);
        intent.putExtra(ForegroundService.EXTRA_EVENT_TYPE, event);
        intent.putExtra("ride_id", SharedHelper.getKey(activity, SharedHelper.ride_id));
        // extras must come as name/value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the last name. Example: ("fare", "250") puts fare=250.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // A service that is already running gets each command as a further start request, not as a
        // new instance.
        ContextCompat.startForegroundService(activity, intent);
        activity.showProgressDialog();
    }

    private String userId() {
        return SharedHelper.getKey(activity, SharedHelper.user_id);
    }

    @Override
    public void onGetLocation() {
        // The activity checks the location settings and reports back through
        // onLocationSettingSatisfied or onLocationSettingNotSatisfied.
        activity.checkCurrentLocationSetting(this);
    }

    @Override
    public void onLocationSettingSatisfied() {
        activity.getCurrentLocation();
    }

    @Override
    public void onLocationSettingNotSatisfied(ResolvableApiException resolvable) throws IntentSender.SendIntentException {
        // MainActivity starts location updates when the resolution (request 1000) succeeds.
        activity.createLocationCallback();
        resolvable.startResolutionForResult(activity, AppConstants.REQUEST_CHECK_SETTINGS);
    }

    @Override
    public void onLocationUpdated(Location location) {
        // Updates started after a settings resolution take the same path, so they send something
        // only while a command is pending.
        onCurrentLocation(location);
    }

    /**
     * Sends the pending start-ride or drop command from this location, or from the pickup
     * (start) or drop-off (drop) point when there is none.
     */
    @Override
    public void onCurrentLocation(Location location) {
        // pendingEvent 0 means no command is waiting, so any later location update does nothing.
        if (pendingEvent == 0) {
            return;
        }
        boolean start = pendingEvent == ForegroundService.ACCEPT_START_RIDE;
        // Example: a drop with a null location sends dropoffLat and dropoffLng from the last ride
        // broadcast; a start with a null location sends the pickup point.
        String lat = location != null ? String.valueOf(location.getLatitude()) : start ? pickupLat : dropoffLat;
        String lng = location != null ? String.valueOf(location.getLongitude()) : start ? pickupLng : dropoffLng;
        sendCommand(pendingEvent, "rider_lat", lat, "rider_lng", lng);
        // Cleared after sending so that a later location update cannot send the same command
        // twice.
        pendingEvent = 0;
    }

    @Override
    public void permissionGranted() {
        // When already marked online, only the service and its job are restarted. Otherwise the
        // server is told first, and onSuccessOnline starts the service.
        if (SharedHelper.getKey(activity, SharedHelper.online_status).equals("online")) {
            startRideService(activity);
        } else {
            activity.showProgressDialog();
            mainPresenter.onGoToOnLineFragment(userId(), "");
        }
    }

    @Override
    public void permissionDenied() {
        onDisplayMessage("Location permission is required to receive rides.");
    }

    @Override
    public void onPermanentlyDenied() {
        permissionDenied();
    }

    @Override
    public void onCancelRide() {
        // Called back by CancelRideBottomSheet; only the stored ride_id goes with the command.
        sendCommand(ForegroundService.ACCEPT_DRIVER_CANCEL_RIDE);
    }

    @Override
    public void onButtonClicked() {
        mainPresenter.onCallSos();
    }

    @Override
    public void onCallSos() {
        // ACTION_DIAL only opens the dialler with the stored SOS number filled in; the driver
        // still places the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SharedHelper.getKey(activity, SharedHelper.sos))));
    }

    @Override
    public void onOpenDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
    }

    @Override
    public void onSuccessSaveLatLong(Response<ResponseBody> response) {
        activity.hideProgressDialog();
    }

    /**
     * Restores the ride UI from the ride step the server reports (the one ForegroundService keeps in
     * SharedHelper while it runs).
     */
    @Override
    public void onSuccessCheckStatus(Response<DriverRideStatus> response) {
        activity.hideProgressDialog();
        DriverRideStatus status = response.body();
        // Only a non-empty server status overwrites the cache; otherwise the status last stored in
        // SharedHelper picks the state.
        if (status != null && !TextUtils.isEmpty(status.getRide_status())) {
            SharedHelper.putKey(activity, SharedHelper.ride_id, status.getRide_id());
            SharedHelper.putKey(activity, SharedHelper.ride_status, status.getRide_status());
        }
        // Example: a cached "pickedup" restores ON_RIDE with the drop button. Any value not listed
        // gives IDLE.
        switch (SharedHelper.getKey(activity, SharedHelper.ride_status)) {
            case "accepted":
                showState(ACCEPTED);
                break;
            case "waitingforpickup":
                showState(WAITING);
                break;
            case "pickedup":
                showState(ON_RIDE);
                break;
            case "dropped":
                showState(FARE);
                break;
            case "paymentCompleted":
                showState(REVIEW);
                break;
            default:
                showState(IDLE);
        }
    }

    @Override
    public void onSuccessCheckPaymentStatus(Response<PaymentStatus> response) {
        PaymentStatus paymentStatus = response.body();
        // The dues line is shown only when the server sends a non-empty amount, and is hidden
        // otherwise.
        if (paymentStatus != null && !TextUtils.isEmpty(paymentStatus.getPayment_dues())) {
            txtDues.setText("Payment dues: Rs. " + paymentStatus.getPayment_dues());
            txtDues.setVisibility(View.VISIBLE);
        } else {
            txtDues.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGoToOfflineFragment() {
        activity.hideProgressDialog();
        // The job is cancelled and the status set first, so the watchdog cannot restart the service.
        JobScheduler jobScheduler = (JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.cancel(JOB_ID);
        SharedHelper.putKey(activity, SharedHelper.online_status, "offline");
        activity.stopService(new Intent(activity, ForegroundService.class));
        // The offline screen replaces this one through the same static fragment manager that
        // GoOfflineFragment uses to return here.
        MainActivity.fragmentManager.beginTransaction().replace(R.id.frame, new GoOfflineFragment()).commitAllowingStateLoss();
    }

    @Override
    public void onSuccessOnline(String message) {
        activity.hideProgressDialog();
        // Reached after the go-online call made from permissionGranted succeeds.
        startRideService(activity);
    }

    @Override
    public void onDialogDismiss() {
        activity.hideProgressDialog();
    }

    @Override
    public void onDisplayMessage(String message) {
        activity.hideProgressDialog();
        Snackbar.make(activity.findViewById(android.R.id.content), message, 3000).show();
    }

    @Override
    public void onServerMaintenanceError(String message) {
        activity.setMaintenanceDialog(message);
    }

    @Override
    public void onTokenExpired(String message) {
        if (message.contains("token has been expired")) {
            activity.setTokenExpireDialogText(activity.getString(R.string.token_expired), message);
        } else {
            activity.setTokenExpireDialogText(activity.getString(R.string.account_suspended), message);
        }
    }

    @Override
    public void onSuccessGetTodayEarnings(Response<List<TodayEarning>> response) {
        List<TodayEarning> earnings = response.body();
        float total = 0;
        // Each commission must parse as a float. Example: "120.5" and "80" give "Today: 2 rides,
        // Rs. 200.50".
        for (TodayEarning earning : earnings) {
            total += Float.parseFloat(earning.getDriver_commission());
        }
        txtEarnings.setText("Today: " + earnings.size() + " rides, Rs. " + String.format("%.2f", total));
    }
}
