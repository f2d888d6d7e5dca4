/*
 * Supplies screens with shared dialogs, runtime-permission handling and fused location access.
 * onCreate gets the location client and builds three dialogs once (maintenance, token expiry and
 * progress), which the show and hide methods then reuse; the token-expiry close button runs
 * lout_out. Each permission request stores a PermissionCallBack and tags the request with one of
 * two request codes, and onRequestPermissionsResult sends the result back to that callback.
 * Location results go to locationSettingCallBack, which checkCurrentLocationSetting sets;
 * createLocationCallback must run before startLocationUpdates, and onDestroy removes any
 * registered updates.
 */
package com.evdanix.partner.View.Activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evdanix.partner.R;
import com.evdanix.partner.helper.CustomDialog;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.interfaces.OnLocationSettingCallBack;
import com.evdanix.partner.interfaces.PermissionCallBack;
import com.evdanix.partner.service.ForegroundService;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = "Base";
    AlertDialog showServerErrorDialog;
    AlertDialog showTokenExpireDialog;
    CustomDialog progressDialog;
    TextView title_textView,message_tv,showTimeOfError;
    /**
     * Holds the callback of the latest permission request; each new request replaces it, so a
     * result that arrives later goes to the newest caller.
     */
    PermissionCallBack pCallback ;
    public OnLocationSettingCallBack locationSettingCallBack;
    LocationCallback locationCallback;
    List<String> permissionsNeed = new ArrayList<>();
    /**
     * Request codes tell onRequestPermissionsResult whether one permission (REQUEST_PERMISSION) or
     * a list (NEEDED_PERMISSIONS) was asked for; any other code goes to the superclass.
     */
    private final int REQUEST_PERMISSION = 1111;
    private final int NEEDED_PERMISSIONS = 2222;
    private FusedLocationProviderClient fusedLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client must exist before any location method runs, because startLocationUpdates,
        // stopLocationUpdates and getCurrentLocation use it directly.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        init();
    }

    // Init AlertDialogs & ProgressDialog
    private void init() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
        builder.setCancelable(false);
        View serverDownView = getLayoutInflater().inflate(R.layout.server_down_alert_dailog, null);
        builder.setView(serverDownView);
        // Calling show() and then dismiss() at once makes the builder create the dialog now, so
        // later callers only need show(), and the views looked up below stay attached to it.
        showServerErrorDialog = builder.show();
        showServerErrorDialog.dismiss();
        Button btnok = serverDownView.findViewById(R.id.refresh);
        showTimeOfError = serverDownView.findViewById(R.id.e_text3);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showServerErrorDialog != null && showServerErrorDialog.isShowing()) {
                    showServerErrorDialog.dismiss();
                    // Closing the maintenance dialog ends this activity and every activity below
                    // it in the same task.
                    finishAffinity();
                }
            }
        });



        AlertDialog.Builder tokenExpireBuilder = new AlertDialog.Builder(BaseActivity.this);
        tokenExpireBuilder.setCancelable(false);
        View tokenExpireView = getLayoutInflater().inflate(R.layout.dialog_token_expire_warning, null);
        tokenExpireBuilder.setView(tokenExpireView);
        // Same create-then-dismiss step as above; the title and message views are kept so that
        // setTokenExpireDialogText can fill them.
        showTokenExpireDialog = tokenExpireBuilder.show();
        showTokenExpireDialog.dismiss();
        title_textView = tokenExpireView.findViewById(R.id.title_tv);
        message_tv = tokenExpireView.findViewById(R.id.message_tv);
        Button btn_close = tokenExpireView.findViewById(R.id.bt_close);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lout_out();
            }
        });

        // The user cannot cancel it; it stays up until hideProgressDialog or onDestroy dismisses
        // it.
        progressDialog = new CustomDialog(this);
        progressDialog.setCancelable(false);
    }

    // Show Progress Dialog
    public void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    // Hide Progress Dialog
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Hides the progress dialog first so the two dialogs don't stack. The date is written only
     * when the dialog was not already showing, so a second call with a new date while it is open
     * leaves the first date on screen.
     */
    public void setMaintenanceDialog(String date) {
        hideProgressDialog();
        if (showServerErrorDialog != null && !showServerErrorDialog.isShowing()) {
            showServerErrorDialog.show();
            showTimeOfError.setText(date);
        }
    }

    /**
     * Unlike setMaintenanceDialog, the texts are written even when the dialog is already open, so
     * a second call replaces the title and message in place.
     */
    public void setTokenExpireDialogText(String title,String message) {
        hideProgressDialog();
        title_textView.setText(title);
        message_tv.setText(message);
        if (showTokenExpireDialog != null && !showTokenExpireDialog.isShowing()) {
            showTokenExpireDialog.show();
        }
    }

    /**
     * Order: dismiss the token dialog, stop ForegroundService if it is running, overwrite the
     * loggedIn key with an empty string, then start DriverLogin. NEW_TASK together with CLEAR_TASK
     * removes the task's existing activities, so Back cannot return to a screen that was open
     * before.
     */
    public void lout_out() {
        if (showTokenExpireDialog != null && showTokenExpireDialog.isShowing()) {
            showTokenExpireDialog.dismiss();
        }
        if (isMyServiceRunning(ForegroundService.class)) {
            stopService(new Intent(this, ForegroundService.class));
        }
        SharedHelper.putKey(this, SharedHelper.loggedIn, "");
        Intent in = new Intent(this, DriverLogin.class);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
    }


    /**
     * Matches running services by fully qualified class name and returns false when none matches.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dismisses whichever of the three dialogs is still visible, so that none outlives the
     * activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (showTokenExpireDialog != null && showTokenExpireDialog.isShowing()) {
            showTokenExpireDialog.dismiss();
        }
        if (showServerErrorDialog != null && showServerErrorDialog.isShowing()) {
            showServerErrorDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Location updates still running when the screen closes end with it.
        if (locationCallback != null) {
            stopLocationUpdates();
        }

    }


    /**
     * Interval of 10000 ms, updates no faster than every 5000 ms, high accuracy. The same request
     * feeds both the settings check and startLocationUpdates, so the settings that get checked are
     * the ones the updates need.
     */
    protected LocationRequest createLocationRequest() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    /**
     * Stores the callback in the public field, which later location results also use, then asks
     * the settings client whether the device meets createLocationRequest. Success calls
     * onLocationSettingSatisfied. A ResolvableApiException goes to onLocationSettingNotSatisfied,
     * which lets the caller prompt the user. Any other failure produces no callback.
     */
    public void checkCurrentLocationSetting(final OnLocationSettingCallBack locationSettingCallBack){
        this.locationSettingCallBack = locationSettingCallBack;
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(createLocationRequest());

        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());

        // Passing the activity ties the listener to its lifecycle, so the listener is removed when
        // the activity stops.
        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // All location settings are satisfied. The client can initialize
                // location requests here.
                locationSettingCallBack.onLocationSettingSatisfied();

            }
        });

        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        locationSettingCallBack.onLocationSettingNotSatisfied((ResolvableApiException) e);
                    } catch (IntentSender.SendIntentException sendEx) {
                        sendEx.printStackTrace();

                    }
                }
            }
        });
    }

    // request the permissions that are not granted yet
    public void requestPermissions(List<String> permissions, PermissionCallBack pCallback) {
        // Only permissions not yet granted are requested. Example: if camera and fine location are
        // asked for and camera is already granted, the system dialog asks for fine location alone.
        // If both are granted, permissionGranted is called at once with no dialog.
        permissionsNeed.clear();
        this.pCallback = pCallback;
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED)
                permissionsNeed.add(permission);
        }
        if (permissionsNeed.size() > 0) {
            Log.v("request", "permissions");
            reuestNeededPermission(permissionsNeed);
        } else {
            Log.v("permission", "permissions Granted");
            if (this.pCallback != null) this.pCallback.permissionGranted();

        }
    }

    // check whether the permission is already granted or not and call
    // the respective callback method

    public void requestSinglePermissions(String permission, PermissionCallBack pCallback) {

        this.pCallback = pCallback;
        // If the system says a rationale should be shown, the permission is requested again at
        // once. Otherwise, a permission that is already granted reports success immediately and an
        // ungranted one is requested. Results come back under REQUEST_PERMISSION.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                permission)) {

            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION);
        } else {
            if (ContextCompat.checkSelfPermission(this, permission)
                    == PackageManager.PERMISSION_GRANTED) {
                pCallback.permissionGranted();
            } else
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION);

        }
    }

    // request the needed permissions
    private void reuestNeededPermission(List<String> permissionsNeed) {
        // The results arrive under NEEDED_PERMISSIONS.
        String[] permissions = new String[permissionsNeed.size()];
        permissionsNeed.toArray(permissions);

        ActivityCompat.requestPermissions(this, permissions, NEEDED_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // A cancelled or interrupted request delivers empty arrays.
        Log.v("resultss", Arrays.toString(grantResults));

        // A single request succeeds only with exactly one result, and that result must be GRANTED.
        // On any other result, onPermanentlyDenied is called if the system no longer offers a
        // rationale for the permission, and permissionDenied otherwise. Empty arrays skip the
        // rationale check and report permissionDenied.
        if (requestCode == REQUEST_PERMISSION) {
            // Check if the only required permission has been granted
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (pCallback != null) pCallback.permissionGranted();

            } else {
                if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                        permissions[0])) {
                    if (pCallback != null) pCallback.onPermanentlyDenied();
                    return;
                }
                if (pCallback != null) pCallback.permissionDenied();
            }
        } else if (requestCode == NEEDED_PERMISSIONS) {
            // Granted only when every permission asked for was granted; a refusal is permanent
            // only when the system no longer offers a rationale for that permission.
            boolean granted = grantResults.length > 0, permanently = false;
            // Example: results [GRANTED, DENIED], where the system no longer offers a rationale
            // for the second permission, give granted=false and permanently=true, so
            // onPermanentlyDenied is called. Empty arrays leave granted=false and
            // permanently=false, so permissionDenied is called.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    permanently |= !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                }
            }
            if (granted) {
                if (pCallback != null) pCallback.permissionGranted();
            } else if (permanently) {
                if(pCallback!=null) pCallback.onPermanentlyDenied();
            } else {
                if (pCallback != null) pCallback.permissionDenied();
            }

        }  else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Builds the callback that startLocationUpdates registers, so this must be called first. Each
     * reported location goes to locationSettingCallBack.onLocationUpdated, and removal of updates
     * is requested right after it, so updates are asked to stop as soon as the first result comes
     * in. locationSettingCallBack must be set before results arrive.
     */
    public void createLocationCallback() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    locationSettingCallBack.onLocationUpdated(location);
                    stopLocationUpdates();
                }
            };
        };
    }

    public void startLocationUpdates() {
        try {
            // Results are delivered on the main looper. Without location permission the call
            // throws SecurityException, which is only logged; no updates and no callback follow.
            fusedLocationClient.requestLocationUpdates(createLocationRequest(),
                    locationCallback,
                    Looper.getMainLooper());
        }
        catch (SecurityException ex){
            Log.d(TAG, ex.getMessage());
        }
    }

    public void stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Asks for the last known location. A non-null location goes to onCurrentLocation, while a
     * task failure or a SecurityException sends null instead. If the task succeeds with no known
     * location, no callback is made at all.
     */
    public void getCurrentLocation() {
        try {
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                locationSettingCallBack.onCurrentLocation(location);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    locationSettingCallBack.onCurrentLocation(null);
                }
            });
        }
        catch (SecurityException ex){
            locationSettingCallBack.onCurrentLocation(null);

        }
    }
}
