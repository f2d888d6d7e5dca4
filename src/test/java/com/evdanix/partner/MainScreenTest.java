/*
 * Robolectric tests that drive the main activity against the local backend and check its drawer,
 * the switch between offline and home screens, the home figures, profile editing and connectivity
 * messages. Each test signs a driver in through TestBackend, builds MainActivity, and then checks
 * four things: views, SharedHelper preferences, the driver records the backend holds, and the
 * services and jobs the app started. Server answers arrive asynchronously, so results are polled
 * with TestBackend.await conditions instead of being asserted right after a click. Both location
 * permissions are granted before every test, so going online is not held up by a permission
 * request.
 */
package com.evdanix.partner;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdanix.partner.View.Activity.AddDestinationActivity;
import com.evdanix.partner.View.Activity.BonusActivity;
import com.evdanix.partner.View.Activity.DowngradeService;
import com.evdanix.partner.View.Activity.Earnings;
import com.evdanix.partner.View.Activity.EditProfile;
import com.evdanix.partner.View.Activity.MainActivity;
import com.evdanix.partner.View.Activity.Notifications;
import com.evdanix.partner.View.Activity.ReferralActivity;
import com.evdanix.partner.View.Activity.ScheduledRides;
import com.evdanix.partner.View.Activity.Summary;
import com.evdanix.partner.View.Activity.TargetActivity;
import com.evdanix.partner.View.Activity.Wallet;
import com.evdanix.partner.View.Activity.YourTrips;
import com.evdanix.partner.View.Fragment.GoOfflineFragment;
import com.evdanix.partner.View.Fragment.HomeFragment;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.service.ForegroundService;
import com.evdanix.partner.service.RunningJobService;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its drawer, going online and offline, the home data, edit profile and connectivity. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Set anew in each setUp; tests change its fields (maintenance, ride data) and read driver
     * records back from it after the app has written to them.
     */
    private BackendServer server;
    /**
     * The Robolectric application shared by all tests; permissions, preferences, started services
     * and the job scheduler are all read through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Taken before any activity is built, so the requests MainActivity sends during setup
        // already have a backend to answer them.
        server = TestBackend.start();
        // Only the permission test revokes these again; every other go-online click proceeds
        // straight to the server request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Sign-in must come first, because setup() runs the activity through create, start and resume,
     * and those steps already read the signed-in driver.
     */
    private MainActivity startMain(String driverId) {
        TestBackend.signIn(driverId);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns whatever fragment occupies R.id.frame, or null if none does; tests use its type to
     * tell the offline screen from the home screen.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private static NavigationView drawer(MainActivity main) {
        return main.findViewById(R.id.nav_view);
    }

    /**
     * A missing id gives a NullPointerException, and a view that is not a TextView gives a
     * ClassCastException, instead of an assertion failure.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole decor view, so ids inside the fragment in R.id.frame are found as well.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Waits for the home screen's three answers: earnings, payment status and ride status. */
    private static void awaitHome(MainActivity main) {
        // Thanks to the short-circuit &&, the fragment type is checked first; until the home
        // fragment is shown, the earnings view is absent and text() would throw.
        TestBackend.await(() -> shown(main) instanceof HomeFragment && text(main, R.id.home_earnings).startsWith("Today")
                && main.findViewById(R.id.home_idle_group).getVisibility() == View.VISIBLE);
    }

    @Test
    public void drawerShowsTheDriverAndOpensEachScreen() {
        // Driver "1" starts with no stored online status and cannot downgrade, which is the
        // opposite case to driver "4" below.
        MainActivity main = startMain("1");
        View header = drawer(main).getHeaderView(0);
        assertEquals("Imran Ahmed", text(header, R.id.usernameTxt));
        assertEquals("imran@example.com", text(header, R.id.username_mail));
        // The picture comes from the stand-in's image address (Glide's 200 x 200 crop of it).
        ImageView picture = header.findViewById(R.id.img_profile);
        // The picture loads after setup, so it is polled; the width must be 200 as well as the
        // drawable being a bitmap.
        TestBackend.await(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 200);
        assertFalse(drawer(main).getMenu().findItem(R.id.nav_downgrade).isVisible());

        // Parallel arrays: entries[i] must open screens[i], so a new menu entry needs both arrays
        // extended at the same position.
        int[] entries = {R.id.nav_yourtrips, R.id.nav_earnings, R.id.nav_wallet, R.id.nav_summary, R.id.nav_target,
                R.id.nav_bonuses, R.id.nav_notifications, R.id.nav_add_Destination, R.id.nav_referral, R.id.nav_scheduled_rides};
        Class<?>[] screens = {YourTrips.class, Earnings.class, Wallet.class, Summary.class, TargetActivity.class,
                BonusActivity.class, Notifications.class, AddDestinationActivity.class, ReferralActivity.class, ScheduledRides.class};
        for (int i = 0; i < entries.length; i++) {
            drawer(main).getMenu().performIdentifierAction(entries[i], 0);
            assertEquals(screens[i].getName(), TestBackend.nextScreen(main).getComponent().getClassName());
        }
        // Sharing starts an ACTION_SEND intent with no component, so it is read with
        // getNextStartedActivity instead of nextScreen.
        drawer(main).getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the store-listing prefix is compared, so the parameters that follow it can change
        // without failing the test.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details"));
        // Tapping the drawer header, not a menu entry, opens profile editing.
        header.performClick();
        assertEquals(EditProfile.class.getName(), TestBackend.nextScreen(main).getComponent().getClassName());
    }

    @Test
    public void downgradeEntryShowsForADowngradeableDriver() {
        // Driver "4" is the seeded driver for whom the downgrade entry is visible.
        MainActivity main = startMain("4");
        assertTrue(drawer(main).getMenu().findItem(R.id.nav_downgrade).isVisible());
        drawer(main).getMenu().performIdentifierAction(R.id.nav_downgrade, 0);
        assertEquals(DowngradeService.class.getName(), TestBackend.nextScreen(main).getComponent().getClassName());
    }

    @Test
    public void goingOnlineAndOffline() {
        MainActivity main = startMain("1");
        // With no stored online status, a signed-in driver lands on the offline fragment.
        assertTrue(shown(main) instanceof GoOfflineFragment);
        main.findViewById(R.id.offline_go_online_btn).performClick();
        awaitHome(main);
        // Going online is checked in four places: the server record, the stored preference, the
        // started ForegroundService, and a pending job with id 123 for RunningJobService.
        assertEquals("online", server.driverBy("id", "1").get("online_status").getAsString());
        assertEquals("online", SharedHelper.getKey(app, SharedHelper.online_status));
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // getPendingJob returns null when no job exists, so a missing job fails on the next line
        // with a NullPointerException.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(123);
        assertEquals(new ComponentName(app, RunningJobService.class), job.getService());

        // Going offline must undo each of the four effects checked above.
        main.findViewById(R.id.home_go_offline_btn).performClick();
        TestBackend.await(() -> shown(main) instanceof GoOfflineFragment);
        assertEquals("offline", server.driverBy("id", "1").get("online_status").getAsString());
        assertEquals("offline", SharedHelper.getKey(app, SharedHelper.online_status));
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The job with id 123 must be cancelled, not just the service stopped.
        assertNull(((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(123));

        // At the next start the stored status picks the screen.
        SharedHelper.putKey(app, SharedHelper.online_status, "online");
        // No new sign-in is done and the server still says offline, so only the stored "online"
        // preference can make the new activity open the home screen.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitHome(again);
    }

    @Test
    public void goOnlineWaitsForEveryLocationPermission() {
        // Permissions are denied before the activity exists, so the go-online click has to request
        // them.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = startMain("1");
        main.findViewById(R.id.offline_go_online_btn).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Results match requestedPermissions by position; with one granted and one denied, going
        // online must still be refused.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        TestBackend.await(() -> "Location permission is required to go online.".equals(TestBackend.snackbar(main)));
        // A cancelled request brings no results.
        main.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertTrue(shown(main) instanceof GoOfflineFragment);
        assertEquals("offline", server.driverBy("id", "1").get("online_status").getAsString());
    }

    @Test
    public void goOnlineDuringMaintenanceShowsTheServersMessage() {
        MainActivity main = startMain("1");
        // Maintenance is switched on only after startup, so startup requests succeed and only the
        // go-online request meets it.
        server.maintenance = "Back in ten minutes";
        main.findViewById(R.id.offline_go_online_btn).performClick();
        // TestBackend.dialog finds the dialog that holds the given view; its text must be the
        // server's maintenance message word for word.
        assertEquals("Back in ten minutes", ((TextView) TestBackend.dialog(R.id.e_text3).findViewById(R.id.e_text3)).getText().toString());
        assertTrue(shown(main) instanceof GoOfflineFragment);
        assertEquals("offline", server.driverBy("id", "1").get("online_status").getAsString());
    }

    @Test
    public void homeShowsTodaysEarningsAndDues() {
        // Expected figures are computed from the seeded rides and today's date, so the test
        // follows whatever data the backend holds.
        List<JsonObject> rides = server.rides("1", "completed");
        int today = 0;
        double total = 0;
        for (JsonObject ride : rides) {
            // Only rides whose end time falls on today's local date count; one that ended
            // yesterday evening is left out.
            if (BackendServer.ended(ride).toLocalDate().equals(java.time.LocalDate.now())) {
                today++;
                total += BackendServer.earning(ride);
            }
        }
        MainActivity main = startMainOnline("1");
        // For example, rides earning 150.5 and 200 give "Today: 2 rides, Rs. 350.50"; Locale.US
        // keeps the decimal point a dot.
        assertEquals(String.format(java.util.Locale.US, "Today: %d rides, Rs. %.2f", today, total), text(main, R.id.home_earnings));
        assertEquals(View.GONE, main.findViewById(R.id.home_dues).getVisibility());

        // Driver "4" has no rides today but has payment dues.
        MainActivity usman = startMainOnline("4");
        assertEquals("Today: 0 rides, Rs. 0.00", text(usman, R.id.home_earnings));
        // The dues line can become visible after awaitHome has returned, so it is polled
        // separately.
        TestBackend.await(() -> usman.findViewById(R.id.home_dues).getVisibility() == View.VISIBLE);
        assertEquals("Payment dues: Rs. 350", text(usman, R.id.home_dues));
    }

    /**
     * Storing "online" before the activity is built makes it open the home screen directly, which
     * awaitHome then waits for.
     */
    private MainActivity startMainOnline(String driverId) {
        TestBackend.signIn(driverId);
        SharedHelper.putKey(app, SharedHelper.online_status, "online");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitHome(main);
        return main;
    }

    @Test
    public void rideUnderWayIsRestoredFromTheServer() {
        // The first completed ride is turned into one in progress; the test expects the server's
        // later answers to reflect this change.
        JsonObject ride = server.rides("1", "completed").get(0);
        ride.addProperty("status", "pickedup");
        // The stored ride status says no ride, so only the server's answer can bring the ride
        // screen back.
        SharedHelper.putKey(app, SharedHelper.ride_status, "notInRide");
        TestBackend.signIn("1");
        SharedHelper.putKey(app, SharedHelper.online_status, "online");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drop button is checked for null because it is not in the layout until the ride
        // screen has been restored.
        TestBackend.await(() -> main.findViewById(R.id.home_drop_btn) != null
                && main.findViewById(R.id.home_drop_btn).getVisibility() == View.VISIBLE);
        // Restoring the ride must also copy the ride id and status into preferences.
        assertEquals(ride.get("id").getAsString(), SharedHelper.getKey(app, SharedHelper.ride_id));
        assertEquals("pickedup", SharedHelper.getKey(app, SharedHelper.ride_status));
        TestBackend.await(() -> text(main, R.id.home_earnings).startsWith("Today"));
    }

    private EditProfile openEditProfile(MainActivity main) {
        drawer(main).getHeaderView(0).performClick();
        // EditProfile is built from the intent the header click started, so it receives whatever
        // extras MainActivity put in that intent.
        EditProfile edit = Robolectric.buildActivity(EditProfile.class, TestBackend.nextScreen(main)).setup().get();
        // The car line reads like "Mini Suzuki Alto (BKX-512)", so a closing parenthesis shows
        // that the profile has loaded.
        TestBackend.await(() -> text(edit, R.id.tv_car).endsWith(")"));
        return edit;
    }

    @Test
    public void editProfileSavesMobileEmailAndPicture() {
        TestBackend.signIn("1");
        // The controller is kept so the main activity can be paused and resumed after the edit.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        EditProfile edit = openEditProfile(main);
        assertEquals("Imran Ahmed", text(edit, R.id.tv_driver_name));
        assertEquals("3001234567", text(edit, R.id.et_mobile_number));
        assertEquals("Mini Suzuki Alto (BKX-512)", text(edit, R.id.tv_car));

        Uri uri = Uri.parse("content://picker/new-profile");
        // The shadow content resolver serves these bytes for the URI, standing in for the picked
        // image file.
        shadowOf(edit.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream("new face".getBytes()));
        edit.findViewById(R.id.img_edit_profile).performClick();
        // Answers the picker request that the edit-picture tap started with RESULT_OK and the URI.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        ((EditText) edit.findViewById(R.id.et_email)).setText("imran.ahmed@example.com");
        ((EditText) edit.findViewById(R.id.et_mobile_number)).setText("3001112222");
        edit.findViewById(R.id.btn_update_profile).performClick();
        // The screen finishing is the sign that the server accepted the update.
        TestBackend.await(edit::isFinishing);

        JsonObject driver = server.driverBy("id", "1");
        assertEquals("imran.ahmed@example.com", driver.get("email").getAsString());
        assertEquals("3001112222", driver.get("mobile_number").getAsString());
        // server.files maps the stored picture name to its content, which must be the exact bytes
        // that were supplied.
        assertEquals("new face", server.files.get(driver.get("profile_pic").getAsString()));
        assertEquals(driver.get("profile_pic").getAsString(), SharedHelper.getKey(app, SharedHelper.driver_profile_pic));
        // Back on the main screen, the drawer shows the new values.
        controller.pause().resume();
        assertEquals("imran.ahmed@example.com", text(drawer(main).getHeaderView(0), R.id.username_mail));
    }

    @Test
    public void editProfileRefusesAnotherDriversEmail() {
        // This email belongs to another seeded driver, so the server must refuse it.
        EditProfile edit = openEditProfile(startMain("1"));
        ((EditText) edit.findViewById(R.id.et_email)).setText("bilal@example.com");
        edit.findViewById(R.id.btn_update_profile).performClick();
        // The expected message has a non-breaking space after the slash and has to match exactly.
        TestBackend.await(() -> "Email /\u00a0mobile already exists.".equals(TestBackend.snackbar(edit)));
        assertEquals("imran@example.com", server.driverBy("id", "1").get("email").getAsString());
        // The screen stays open so the driver can correct the entry.
        assertFalse(edit.isFinishing());
    }

    /**
     * Sets the shadow's active network to Wi-Fi, available, and connected or not as asked, then
     * sends CONNECTIVITY_ACTION; changing the shadow alone would notify no receiver.
     */
    private void setConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void losingAndRegainingTheNetwork() {
        TestBackend.signIn("1");
        // Rotated: the screen is destroyed and made anew.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        // Lists ForegroundService as running, so the reconnect step can hand its socket event to
        // that service.
        ShadowActivityManager activityManager = shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        android.app.ActivityManager.RunningServiceInfo running = new android.app.ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ForegroundService.class);
        activityManager.setServices(Collections.singletonList(running));

        setConnected(false);
        TestBackend.await(() -> "You are not connected to internet.".equals(TestBackend.snackbar(main)));
        setConnected(true);
        TestBackend.await(() -> "You are back online.".equals(TestBackend.snackbar(main)));
        // Exactly one start is expected: the event is checked, and the following null proves the
        // recreated activity did not leave a second receiver that also reacts.
        Intent reconnect = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.ACCEPT_MAKE_SOCKET_CONNECTION, reconnect.getIntExtra("extra_event_type", 0));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
