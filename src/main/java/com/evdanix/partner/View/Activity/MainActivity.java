/*
 * Runs the driver's main screen: a navigation drawer whose header shows the stored name, email and
 * photo, and a frame holding either GoOfflineFragment or HomeFragment depending on the stored
 * online_status. onCreate registers the presenter and a DroidNet connectivity listener, while
 * initView, a MainActivityView callback, binds the views, places the fragment and wires the menu.
 * SharedHelper is the shared state: app_check is True while the screen is alive or resumed and
 * False after onPause or onDestroy, and logout clears the login keys. On reconnect, a
 * ForegroundService that is already running is asked to reconnect its socket.
 */
package com.evdanix.partner.View.Activity;

import android.app.ActivityManager;
import android.app.job.JobScheduler;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.evdanix.partner.R;
import com.evdanix.partner.View.Fragment.GoOfflineFragment;
import com.evdanix.partner.View.Fragment.HomeFragment;
import com.evdanix.partner.View.Views.MainActivityView;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.presenter.MainActivityPresenter;
import com.evdanix.partner.presenter.presenterImpl.MainActivityPresenterImpl;
import com.evdanix.partner.service.ForegroundService;
import com.evdanix.partner.utils.AppConstants;
import com.evdanix.partner.apisserver.ServerUrl;
import com.droidnet.DroidListener;
import com.droidnet.DroidNet;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

/*
 * This is the main activity that hosts either
 * HomeFragment or
 * GoOfflineFragment.
 * Token expiration and the MaintenanceAlert are handled here as well.
 *
 */

public class MainActivity extends BaseActivity implements MainActivityView, DroidListener {
    LinearLayout navLinearLayout;
    /**
     * Holds whichever of GoOfflineFragment or HomeFragment map() last placed into R.id.frame.
     */
    Fragment fragment;
    /**
     * Being static, it outlives this instance and holds the support manager of whichever
     * MainActivity last ran findViewById() or a map() transaction.
     */
    static public FragmentManager fragmentManager;
    private DrawerLayout drawer;
    private TextView txtName, username_mail, approvaltxt;
    private ImageView imgProfile;
    private View navHeader;
    MainActivityPresenter mainActivityPresenter;
    private NavigationView navigationView;
    private boolean shouldLoadHomeFragOnBackPress = true;
    /**
     * Built once in findViewById() with an indefinite duration and shown on each disconnect;
     * clicking its Dismiss action closes it even though the handler is empty, because Snackbar
     * dismisses itself after an action click.
     */
    Snackbar offlineSnackbar;
    private DroidNet mDroidNet;
    /**
     * Field initializers run during construction, so this alias is the activity itself and is
     * ready in every method.
     */
    Context context = this;

    /* Share Url */
    String ShareUrl =
            "https://play.google.com/store/apps/details?id=com.example.partner&hl=en";

    /**
     * True when the next back press should only warn; onBackPressed sets it false for 2000 ms, and
     * a second press inside that window exits.
     */
    boolean backPressToExit = true;
    /**
     * False until the first connected callback arrives; that first callback only sets it true, so
     * the back-online snackbar and socket reconnect happen only on later reconnects.
     */
    boolean isFirstTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isFirstTime = false;

        // The system sets FLAG_ACTIVITY_BROUGHT_TO_FRONT when a launch brings an existing task
        // holding this activity forward; this new instance then finishes at once, and the return
        // skips the SharedHelper flag, the presenter and the DroidNet registration.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // app_check holds the True string while this screen is alive or resumed; onPause and
        // onDestroy set it back to False.
        SharedHelper.putKey(this, SharedHelper.app_check, getString(R.string.True));

        mainActivityPresenter = new MainActivityPresenterImpl(this);

        // navHeader is only assigned in findViewById(), which initView calls, so initView must
        // have run before this line.
        navHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, EditProfile.class);
                startActivity(intent);
            }
        });

        mDroidNet = DroidNet.getInstance();
        // The listener is registered here and removed in onDestroy; MyApp also drops every
        // listener in onLowMemory.
        mDroidNet.addInternetConnectivityListener(this);

        /* battery usage permission */
        try {
            // isIgnoringBatteryOptimizations and this request action exist from API 23, hence the
            // version check; the prompt opens only while the app is still optimized, and an
            // ActivityNotFoundException on devices lacking the screen is ignored so startup
            // continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent();
                String packageName = getPackageName();
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivity(intent);
                }
            }
        } catch (ActivityNotFoundException e) {
        }

        // Pixel sizes are stored as strings through "" + int concatenation; for example, a display
        // 1080 pixels wide is stored as "1080".
        SharedHelper.putKey(MainActivity.this, SharedHelper.screen_width, "" + getResources().getDisplayMetrics().widthPixels);
        SharedHelper.putKey(MainActivity.this, SharedHelper.screen_height, "" + getResources().getDisplayMetrics().heightPixels);


        Log.e("TAG", getResources().getDisplayMetrics().heightPixels + "onCreate: " + getResources().getDisplayMetrics().widthPixels);
    }
    /*
     * Method to navigate into separate screens as per user request
     * */
    private void setUpNavigationView() {
        //Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                //Check to see which item was being clicked and perform appropriate action
                switch (menuItem.getItemId()) {

                    // Each menu id opens its own activity on top of this one; share and logout are
                    // handled here without leaving the screen.
                    case R.id.nav_yourtrips:
                        startActivity(new Intent(MainActivity.this, YourTrips.class));
                        break;


                    case R.id.nav_earnings:
                        startActivity(new Intent(MainActivity.this, Earnings.class));
                        break;

                    case R.id.nav_wallet:
                        startActivity(new Intent(MainActivity.this, Wallet.class));
                        break;


                    case R.id.nav_target:
                        startActivity(new Intent(MainActivity.this, TargetActivity.class));
                        break;
                    case R.id.nav_scheduled_rides:
                        startActivity(new Intent(MainActivity.this, ScheduledRides.class));
                        break;
                    // findViewById() makes this item visible when the stored downgradeable value
                    // is "true".
                    case R.id.nav_downgrade:
                        startActivity(new Intent(MainActivity.this, DowngradeService.class));
                        break;
                    case R.id.nav_summary:
                        startActivity(new Intent(MainActivity.this, Summary.class));
                        break;
                    case R.id.nav_bonuses:
                        startActivity(new Intent(MainActivity.this, BonusActivity.class));
                        break;
                    case R.id.nav_add_Destination:
                        startActivity(new Intent(MainActivity.this, AddDestinationActivity.class));
                        break;
                    case R.id.nav_referral:
                        startActivity(new Intent(MainActivity.this, ReferralActivity.class));
                        break;
                    // Shares the store link held in ShareUrl as plain text.
                    case R.id.nav_share:
                        navigateToShareScreen(ShareUrl);
                        break;
                    case R.id.nav_logout:
                        showLogoutAlertDialog();
                        break;

                    case R.id.nav_notifications:
                        startActivity(new Intent(MainActivity.this, Notifications.class));
                        break;
                }
                // Returning false tells NavigationView not to show the tapped item as selected, so
                // no item stays highlighted.
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CHECK_SETTINGS is handled, and only RESULT_OK starts location updates;
        // other codes do nothing beyond the super call.
        switch (requestCode) {
            case AppConstants.REQUEST_CHECK_SETTINGS:
                if (resultCode == RESULT_OK) {
                    startLocationUpdates();
                }
                break;
        }
    }

    /**
     * Only LOGOUT runs logout(); CANCEL passes a null listener, which simply closes the dialog.
     */
    private void showLogoutAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are you sure you want to logout?");
        builder.setPositiveButton("LOGOUT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout();
            }
        });
        builder.setNegativeButton("CANCEL", null);
        builder.show();
    }

    /**
     * Cancels the scheduled job with id 123; JobScheduler ignores an id that has no pending job.
     */
    public void cancelJob() {
        JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.cancel(123);
    }

    /**
     * The job is cancelled and ForegroundService stopped before the presenter is told of the
     * logout with the stored user id, and the local keys are cleared afterwards.
     */
    private void logout() {
        cancelJob();
        showProgressDialog();
        // The service is stopped only when ActivityManager lists it as running.
        if (isMyServiceRunning(ForegroundService.class)) {
            Intent intent = new Intent(context, ForegroundService.class);
            context.stopService(intent);
        }
        mainActivityPresenter.onLogout(SharedHelper.getKey(this, SharedHelper.user_id));
        hideProgressDialog();
        // Clearing loggedIn and downgradeable drops the stored session; storing "offline" makes
        // the next map() call choose GoOfflineFragment.
        SharedHelper.putKey(this, SharedHelper.loggedIn, "");
        SharedHelper.putKey(this, SharedHelper.downgradeable, "");
        SharedHelper.putKey(context, SharedHelper.online_status, "offline");

        Intent intent = new Intent(this, DriverLogin.class);
        // NEW_TASK with CLEAR_TASK removes this activity and the rest of the task, so back from
        // DriverLogin cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /*
     * Set the initial map as per the driver request
     * */
    private void map() {
        // The trimmed value "offline" selects GoOfflineFragment; any other stored value selects
        // HomeFragment.
        if (SharedHelper.getKey(this, SharedHelper.online_status).trim().equals("offline")) {
            // runOnUiThread runs the transaction at once when already on the main thread and
            // otherwise posts it there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment = new GoOfflineFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // replace removes whatever fragment sits in R.id.frame, so calling map() again
                    // swaps fragments instead of stacking them; nothing is added to the back
                    // stack.
                    fragmentTransaction.replace(R.id.frame, fragment);
                    fragmentTransaction.commit();
                    MainActivity.fragmentManager = getSupportFragmentManager();
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment = new HomeFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment);
                    fragmentTransaction.commit();
                    MainActivity.fragmentManager = getSupportFragmentManager();
                }
            });
        }
    }


    /**
     * Compares fully qualified class names with the running services; since API 26
     * getRunningServices returns only the caller's own services, which still covers
     * ForegroundService.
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
     * No-argument overload of the framework's findViewById(int): it caches the drawer, nav_view
     * and the views inside header 0, then fills the header from SharedHelper.
     */
    private void findViewById() {
        //find view by ID method
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navHeader = navigationView.getHeaderView(0);
        txtName = navHeader.findViewById(R.id.usernameTxt);
        username_mail = navHeader.findViewById(R.id.username_mail);
        approvaltxt = navHeader.findViewById(R.id.status_txt);
        imgProfile = navHeader.findViewById(R.id.img_profile);
        navLinearLayout = navHeader.findViewById(R.id.nav_linear_layout);
        fragmentManager = getSupportFragmentManager();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navHeader = navigationView.getHeaderView(0);
        // Bound to the content view so it can appear over whichever fragment is showing;
        // onInternetConnectivityChanged reuses this one instance.
        offlineSnackbar = Snackbar.make(findViewById(android.R.id.content), "You are not connected to internet.", Snackbar.LENGTH_INDEFINITE)
                .setAction("Dismiss", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        //setting name to Nav header through share preference
        txtName.setText(SharedHelper.getKey(context, SharedHelper.driver_first_name).trim() + " " + SharedHelper.getKey(context, SharedHelper.driver_last_name).trim());

        // The header name is first and last name, each trimmed, joined by one space; for example "
        // first " and "last" give "first last". onResume refreshes both texts.
        username_mail.setText(SharedHelper.getKey(context, SharedHelper.driver_email).trim());
        /* for downgading permission*/
        if (SharedHelper.getKey(context, SharedHelper.downgradeable).equals("true")) {
            navigationView.getMenu().findItem(R.id.nav_downgrade).setVisible(true);
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first, so back never starts the exit countdown while the menu
        // is showing.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawers();
        } else {
            // Example: a press at 0 s warns, a press at 1.5 s exits, and a press at 2.5 s would
            // only warn again.
            if (backPressToExit) {
                Toast.makeText(this, getString(R.string.navigation_drawer_close_warning), Toast.LENGTH_SHORT).show();
                backPressToExit = false;
                // new Handler() binds to the calling thread's looper, here the main thread, so the
                // reset runs on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressToExit = true;
                    }
                }, 2000);
            } else {
                // System.exit ends the whole process outright instead of only finishing this
                // activity.
                System.exit(0);
                super.onBackPressed();
            }
        }

    }

    @Override
    public void initView() {
        // findViewById() runs first because setUpNavigationView() attaches its listener to the
        // navigationView it assigns.
        findViewById();
        map();
        setUpNavigationView();

    }

    @Override
    public void onDisplayMessage(String message) {
        // Hides any progress dialog first so the 3000 ms message is not covered.
        hideProgressDialog();
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, 3000);
        snackbar.show();
    }

    @Override
    public void onTokenExpired(String message) {
        // Only messages containing the exact lowercase phrase "token has been expired" get the
        // token-expired title; any other message gets the account-suspended title, and the message
        // itself is the body.
        if (message.contains("token has been expired")) {
            setTokenExpireDialogText(getString(R.string.token_expired), message);
        } else {
            setTokenExpireDialogText(getString(R.string.account_suspended), message);
        }
    }

    @Override
    public void onServerMaintenanceError(String message) {
        setMaintenanceDialog(message);
    }


    @Override
    public void onSuccessOffline(String message) {
    }

    /*
     * To naviagte to whatsapp or message sharing screen
     * */
    public void navigateToShareScreen(String shareContent) {
        // No chooser wraps the intent, so the system's own resolution decides which app receives
        // the shared text.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareContent);
        intent.setType("text/plain");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed only when onCreate registered it; mDroidNet stays null when the
        // brought-to-front branch returned early.
        SharedHelper.putKey(MainActivity.this, SharedHelper.app_check, getString(R.string.False));
        if (mDroidNet != null) {
            mDroidNet.removeInternetConnectivityChangeListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both flags are False while paused; onResume sets app_check back to True.
        SharedHelper.putKey(MainActivity.this, SharedHelper.app_on_notification, getString(R.string.False));
        SharedHelper.putKey(this, SharedHelper.app_check, getString(R.string.False));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedHelper.putKey(MainActivity.this, SharedHelper.app_on_notification, getString(R.string.False));
        SharedHelper.putKey(this, SharedHelper.app_check, getString(R.string.True));
        txtName.setText(SharedHelper.getKey(context, SharedHelper.driver_first_name).trim() + " " + SharedHelper.getKey(context, SharedHelper.driver_last_name).trim());

        username_mail.setText(SharedHelper.getKey(context, SharedHelper.driver_email).trim());
        // Stored picture values containing "exampleimages" are loaded as given; others are treated
        // as paths appended to ServerUrl.IMAGE_URL. Both requests fall back to ic_dummy_user and
        // are decoded to 200 by 200 pixels, center-cropped.
        if (SharedHelper.getKey(context, SharedHelper.driver_profile_pic).contains("exampleimages")) {
            Glide.with(this).load(SharedHelper.getKey(context, SharedHelper.driver_profile_pic)).placeholder(R.drawable.ic_dummy_user).error(R.drawable.ic_dummy_user).
                    override(200, 200).
                    centerCrop().
                    into(imgProfile);
        } else {
            Glide.with(this).load(ServerUrl.IMAGE_URL + SharedHelper.getKey(context, SharedHelper.driver_profile_pic)).placeholder(R.drawable.ic_dummy_user).error(R.drawable.ic_dummy_user).
                    override(200, 200).
                    centerCrop().
                    into(imgProfile);
        }


    }

    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        // A disconnect always shows the indefinite offline snackbar, while a connect only
        // announces itself and reconnects after the first callback.
        if (isConnected) {
            if (isFirstTime) {
                final Snackbar onlineSnackbar = Snackbar.make(findViewById(android.R.id.content), "You are back online.", 3000);
                onlineSnackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.route_color));
                onlineSnackbar.show();
                SharedHelper.getKey(this, SharedHelper.online_status).trim().equals("offline");
                // Runs after every later reconnect, so a running ForegroundService can rebuild its
                // socket.
                makeSocketConnection();
            }
            isFirstTime = true;
        } else {
            offlineSnackbar.show();
        }
    }

    private void makeSocketConnection() {
        // Only a service that is already running is signalled with ACCEPT_MAKE_SOCKET_CONNECTION;
        // nothing is started otherwise. Starting a running service delivers the intent to its
        // onStartCommand again.
        if (isMyServiceRunning(ForegroundService.class)) {
            Intent intent = new Intent(this, ForegroundService.class);
            intent.putExtra("extra_event_type", ForegroundService.ACCEPT_MAKE_SOCKET_CONNECTION);
            ContextCompat.startForegroundService(context, intent);
        }
    }
}
