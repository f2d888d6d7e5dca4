/*
 * Serves as the process-wide singleton: onCreate initializes DroidNet and publishes itself through
 * getInstance(). It offers a lazily created Volley queue, token and user id read from
 * SharedHelper, and snackbars and dialogs shown on whichever activity was last passed to
 * setCurrentActivity. The maintenance and token-expiry dialogs are built once per current activity
 * and then only shown again; the token dialog's button leads to lout_out, which stops
 * ForegroundService, clears loggedIn and opens DriverLogin in a fresh task. getLocation returns
 * the last known fix from the network or GPS provider.
 */
package com.evdanix.partner.View.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.evdanix.partner.R;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.service.ForegroundService;
import com.droidnet.DroidNet;
import com.google.android.material.snackbar.Snackbar;

/*
 *
 * This class is used to handle the global functions
 * MyApp.getInstance().getMethodName();
 *
 * 1. Maintenance Dialog
 * 2. Check Location
 * 3. Token expiry
 *
 * */
public class MyApp extends Application {

    /**
     * Created on the first getRequestQueue() call and reused afterwards.
     */
    private RequestQueue mRequestQueue;
    /**
     * Target of snackbars and dialogs; while it is null, setSnackBarMsg and setMaintenanceDialog
     * do nothing.
     */
    Activity activity;
    AlertDialog showTokenExpireDialog;
    /**
     * Belong to the token dialog built most recently; setTokenExpireDialogText rewrites them on
     * every call.
     */
    TextView title_textView, message_tv;
    /**
     * Text view inside the maintenance dialog that receives the message passed to
     * setMaintenanceDialog.
     */
    TextView showTimeOfError;
    AlertDialog showServerErrorDialog;
    /**
     * Set in onCreate, which runs before any activity is created; it is null before then.
     */
    private static MyApp mInstance;


    @Override
    public void onCreate() {
        super.onCreate();
        // DroidNet must be initialized here, before any activity calls DroidNet.getInstance() as
        // MainActivity does in its onCreate.
        DroidNet.init(this);
        mInstance = this;
    }


    public static synchronized MyApp getInstance() {
        return mInstance;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Listeners of activities still alive are dropped too, so they get no connectivity
        // callbacks until they register again.
        DroidNet.getInstance().removeAllInternetConnectivityChangeListeners();
    }

    public String getToken() {
        return SharedHelper.getKey(getApplicationContext(), SharedHelper.token);
    }

    public String getStoredUserId() {
        return SharedHelper.getKey(getApplicationContext(), SharedHelper.user_id);
    }

    /**
     * Keeps a strong reference to the given activity; later calls replace it.
     */
    public void setCurrentActivity(Activity activity) {
        this.activity = activity;
    }


    public void setSnackBarMsg(String msg) {
        if (activity != null) {
            Snackbar.make(activity.findViewById(android.R.id.content), msg, 3000).show();
        }
    }

    public <T> void cancelRequestInQueue(String tag) {
        // Creates the queue if needed; Volley matches tags by reference, so the caller must pass
        // the same tag object used when queuing.
        getRequestQueue().cancelAll(tag);
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        return mRequestQueue;
    }

    public void setMaintenanceDialog(String message) {
        if (activity != null) {
            // A dialog built on an earlier activity belongs to its window, so each activity gets its own.
            if (showServerErrorDialog == null || showServerErrorDialog.getOwnerActivity() != activity) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                builder.setCancelable(false);
                View dialogView = activity.getLayoutInflater().inflate(R.layout.server_down_alert_dailog, null);
                builder.setView(dialogView);
                // show() followed by dismiss() builds the dialog and its view once; later calls
                // from the same activity only show it again.
                showServerErrorDialog = builder.show();
                showServerErrorDialog.setOwnerActivity(activity);
                showServerErrorDialog.dismiss();
                // Refresh closes the dialog and calls finishAffinity, which finishes the current
                // activity and those below it in the task sharing its affinity.
                Button refresh = dialogView.findViewById(R.id.refresh);
                showTimeOfError = dialogView.findViewById(R.id.e_text3);
                refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (showServerErrorDialog != null && showServerErrorDialog.isShowing()) {
                            showServerErrorDialog.dismiss();
                            activity.finishAffinity();
                        }
                    }
                });
            }
            // Shown only when not already showing, so a repeated call while it is visible keeps
            // the first message; otherwise the new message goes into e_text3.
            if (showServerErrorDialog != null && !showServerErrorDialog.isShowing()) {
                showServerErrorDialog.show();
                showTimeOfError.setText(message);
            }
        }
    }

    public void setTokenExpireDialogText(String message) {
        // The dialog is built once for each activity that becomes current; later calls from it
        // use those same views.
        if (activity != null && (showTokenExpireDialog == null || showTokenExpireDialog.getOwnerActivity() != activity)) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            builder.setCancelable(false);
            View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_token_expire_warning, null);
            builder.setView(dialogView);
            showTokenExpireDialog = builder.show();
            showTokenExpireDialog.setOwnerActivity(activity);
            showTokenExpireDialog.dismiss();
            title_textView = dialogView.findViewById(R.id.title_tv);
            message_tv = dialogView.findViewById(R.id.message_tv);
            Button ok = dialogView.findViewById(R.id.bt_close);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing the dialog and leaving the session both happen in lout_out.
                    lout_out();
                }
            });
        }

        // Same title rule as MainActivity.onTokenExpired: only the exact lowercase phrase "token
        // has been expired" picks the token-expired title.
        if (message.contains("token has been expired")) {
            title_textView.setText(getString(R.string.token_expired));
        } else {
            title_textView.setText(getString(R.string.account_suspended));
        }
        message_tv.setText(message);
        // Shown only if not already visible; a repeated call still updates the title and message
        // in place.
        if (showTokenExpireDialog != null && !showTokenExpireDialog.isShowing()) {
            showTokenExpireDialog.show();
        }
    }

    /* lout out */
    public void lout_out() {
        // Unlike MainActivity.logout, only loggedIn is cleared; no server call is made and
        // online_status keeps its stored value.
        if (showTokenExpireDialog != null && showTokenExpireDialog.isShowing()) {
            showTokenExpireDialog.dismiss();
        }
        if (isMyServiceRunning(ForegroundService.class)) {
            Intent intent = new Intent(this, ForegroundService.class);
            stopService(intent);
        }
        SharedHelper.putKey(MyApp.this, SharedHelper.loggedIn, "");
        Intent intent = new Intent(MyApp.this, DriverLogin.class);
        // An Application context can only start an activity with NEW_TASK; CLEAR_TASK also removes
        // every activity of the old task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    /**
     * Same class-name comparison as MainActivity.isMyServiceRunning.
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


    public Location getLocation(Context applicationContext) {
        Location location = null;
        // Without the permission, the branch at the end asks for it and null is returned.
        if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
                LocationListener locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };
                boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                // With both providers off, the location settings screen opens and null is
                // returned.
                if (!isNetworkEnabled && !isGPSEnabled) {
                    applicationContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                } else {
                    // The network provider is preferred; GPS is used only when network location is
                    // disabled.
                    if (isNetworkEnabled) {
                        // Minimum interval 1000 * 60 = 60000 ms and minimum distance 10 m; the
                        // listener ignores every callback and is removed right after reading the
                        // cached fix.
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000 * 60, 10, locationListener);
                        if (locationManager != null) {
                            Location locationNet = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            if (locationNet != null) {
                                location = locationNet;
                            }
                        }
                    } else {
                        if (isGPSEnabled) {
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000 * 60, 10, locationListener);
                            Toast.makeText(applicationContext, "Please Enable GPS", Toast.LENGTH_SHORT).show();
                            if (locationManager != null) {
                                Location locationGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                if (locationGPS != null) {
                                    location = locationGPS;
                                }
                            }
                        }
                    }
                    // Only the last known fix is returned, so the listener is not kept registered.
                    locationManager.removeUpdates(locationListener);
                }
            } catch (Exception e) {
                // Any exception, such as a SecurityException from the provider calls, is printed
                // and the location found so far is returned, possibly null.
                e.printStackTrace();
            }
        } else {
            // The context is cast to Activity to request permission with request code 1, so a
            // caller lacking permission must pass an activity; the answer arrives in that
            // activity's onRequestPermissionsResult.
            ActivityCompat.requestPermissions((Activity) applicationContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        // Null when permission is missing, both providers are off, the chosen provider has no
        // cached fix, or an exception came before assignment.
        return location;
    }

}
