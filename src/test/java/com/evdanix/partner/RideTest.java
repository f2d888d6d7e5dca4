/*
 * Drives the whole ride flow through the app under Robolectric, against the local backend and its
 * ride socket. setUp signs driver 1 in, marks them online and creates ForegroundService by hand.
 * Its first location fix connects the socket, and only then is MainActivity built. The await
 * helper delivers every intent the app starts for ForegroundService before each check, so calls
 * flow app → service → server → socket → screens. Helpers reach private service fields (location
 * callback, media player) by reflection to inject fixes and inspect the ride tone.
 */
package com.evdanix.partner;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.partner.View.Activity.CancelRideDialogActivity;
import com.evdanix.partner.View.Activity.ChatActivity;
import com.evdanix.partner.View.Activity.MainActivity;
import com.evdanix.partner.View.Activity.NotificationTestActivity;
import com.evdanix.partner.View.Fragment.HomeFragment;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.service.ForegroundService;
import com.evdanix.partner.service.NotificationIntentService;
import com.evdanix.partner.service.RunningJobService;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ride workflow: ForegroundService with both stand-ins, the ride screens and the chat. */
@RunWith(RobolectricTestRunner.class)
public class RideTest {

    /**
     * Starting latitude and longitude of the driver; offsets in the tests are in degrees of
     * latitude, where 0.001 is about 111 m.
     */
    private static final double LAT = 24.8607, LNG = 67.0011;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reset once per test by TestBackend.start, so ride, chat and driver data from one test don't
     * carry into the next.
     */
    private BackendServer server;
    /**
     * Built by startService; tests that need another timer or permissions destroy it and build a
     * new one.
     */
    private ServiceController<ForegroundService> service;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Frames (the request screen's progress animation) come as the clock goes on, not all at once.
        ShadowChoreographer.setPaused(true);
        // Must come before signIn, which reads driver 1 from this server's seeded data.
        server = TestBackend.start();
        // Granted before the service is created, so its first fix is taken with location
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Robolectric's media player shadow can't prepare a data source with no registered info;
        // each tone gets a 20000 ms duration and no preparation delay, so it plays at once.
        for (int tone : new int[]{R.raw.alert_tone, R.raw.cancel_tone}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + tone),
                    new ShadowMediaPlayer.MediaInfo(20000, 0));
        }
        // signIn stores the driver as offline; the next two lines switch both the device and the
        // server record to online so they agree.
        TestBackend.signIn("1");
        // The help-line number that driverCancelsAndCallsTheHelpLine expects to be dialled as
        // tel:15.
        SharedHelper.putKey(app, SharedHelper.sos, "15");
        SharedHelper.putKey(app, SharedHelper.online_status, "online");
        server.driverBy("id", "1").addProperty("online_status", "online");
        // A 30-second request window, which is long enough that no test's request expires by
        // accident.
        startService("30");
        // setup() takes the activity through create, start and resume, so the home fragment is
        // attached before the await below.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen has asked the server where the driver's ride stands.
        await(() -> "notInRide".equals(SharedHelper.getKey(app, SharedHelper.ride_status)));
    }

    /** The system creates the service that the main screen starts; its first fix puts the driver on the map. */
    private void startService(String requestSeconds) {
        // The timer goes both into local preferences and into the server's settings, so either
        // source gives the same value.
        SharedHelper.putKey(app, SharedHelper.rideRequestTimer, requestSeconds);
        server.state.getAsJsonObject("settings").addProperty("rideRequestTimer", requestSeconds);
        // Only onCreate runs here; start commands reach the service later through serve().
        service = Robolectric.buildService(ForegroundService.class).create();
        fix(LAT, LNG, false);
        // The socket connection and a stored lat on the driver show the first fix has reached the
        // server.
        await(() -> server.socket.connected("1") && server.driverBy("id", "1").has("lat"));
    }

    @After
    public void tearDown() {
        // Destroys whichever service is current; tests that replace it already destroyed the old
        // one themselves.
        service.destroy();
    }

    /** Hands the intents the app started for the service to it, as the system would. */
    private void serve() {
        Intent intent;
        // Drains every started-service intent; intents for other services are taken off the queue
        // and dropped.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (ForegroundService.class.getName().equals(intent.getComponent().getClassName())) {
                // Flags 0 and start id 0, as for a plain first start.
                service.withIntent(intent).startCommand(0, 0);
            }
        }
    }

    private void await(BooleanSupplier condition) {
        // Runs serve() before each check, so a step that needs the service to act on an intent
        // can't stall the wait.
        TestBackend.await(() -> {
            serve();
            return condition.getAsBoolean();
        });
    }

    /** Lets wall-clock time pass (the service times the driver's moves by it). */
    private void pause(long millis) {
        // Waits through await rather than sleeping, so the looper and serve() keep running
        // meanwhile; a 2000 ms pause spans about a hundred 20 ms polls.
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() >= end);
    }

    private static Location location(double lat, double lng) {
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lng);
        // A 10 m accuracy, the same for every fix these tests make.
        location.setAccuracy(10);
        return location;
    }

    /** The device's fused location provider delivers a fix to the service's callback. */
    private void fix(double lat, double lng, boolean mock) {
        Location location = location(lat, lng);
        location.setMock(mock);
        // The private callback field of the service, read by reflection; calling it bypasses the
        // fused provider and any permission check.
        LocationCallback callback = ReflectionHelpers.getField(service.get(), "mLocationCallback");
        callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
    }

    /** Play services answers the main screen's location check: settings fine, the last location here. */
    private void deviceAt(double lat, double lng) {
        // Answers the main screen's pending location-settings check directly with a fix at the
        // given point.
        main.locationSettingCallBack.onCurrentLocation(location(lat, lng));
    }

    private boolean shown(int id) {
        View view = main.findViewById(id);
        // isShown also requires every ancestor to be visible, so views inside a hidden group count
        // as not shown.
        return view != null && view.isShown();
    }

    private String text(int id) {
        // Throws if the id is missing or isn't a TextView, which fails the test at that point.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private JsonObject ride(String id) {
        // Reads the ride straight from the server's stored state, not from what the app shows.
        return server.find("rides", "id", id);
    }

    private String status(String rideId) {
        return ride(rideId).get("status").getAsString();
    }

    private MediaPlayer tone() {
        // The service's private player, read by reflection, used to check whether the request tone
        // is playing.
        return ReflectionHelpers.getField(service.get(), "mediaPlayer");
    }

    /** A rider books a Mini near the driver; the request screen opens. */
    private NotificationTestActivity book() {
        // Rider 101 books with driver 1, with pickup 0.002° north of the driver (about 222 m); the
        // assert fails if the socket call returns null.
        assertNotNull(server.socket.book("101", "1", "Saddar, Empress Market", LAT + 0.002, LNG,
                "Dolmen Mall, Clifton", 24.8021, 67.0300));
        // Robolectric records but doesn't launch started activities, so the request screen is
        // built from the intent by hand.
        Intent request = TestBackend.nextScreen(main);
        assertEquals(NotificationTestActivity.class.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(NotificationTestActivity.class, request).setup().get();
    }

    /** A booked ride, accepted on its request screen. */
    private String accepted() {
        book().findViewById(R.id.btn_accept).performClick();
        await(() -> shown(R.id.home_arrived_btn));
        // The id the app stored for the ride it is serving, used to look the ride up on the
        // server.
        return SharedHelper.getKey(app, SharedHelper.ride_id);
    }

    @Test
    public void wholeRide() {
        NotificationTestActivity request = book();
        assertEquals("Ayesha Siddiqui", ((TextView) request.findViewById(R.id.txtUserName)).getText().toString());
        assertEquals("Saddar, Empress Market", ((TextView) request.findViewById(R.id.source)).getText().toString());
        assertEquals("Dolmen Mall, Clifton", ((TextView) request.findViewById(R.id.destination)).getText().toString());
        assertEquals("Mini", ((TextView) request.findViewById(R.id.txtServiceName)).getText().toString());
        // With the request timer at 30 seconds, the progress bar's maximum is 3000.
        assertEquals(3000, ((android.widget.ProgressBar) request.findViewById(R.id.progressbar)).getMax());
        assertTrue(tone().isPlaying());

        request.findViewById(R.id.btn_accept).performClick();
        await(() -> shown(R.id.home_arrived_btn));
        String rideId = SharedHelper.getKey(app, SharedHelper.ride_id);
        assertEquals("Ayesha Siddiqui", text(R.id.home_rider_name));
        assertEquals("accepted", status(rideId));
        // Accepting stops the request tone.
        assertFalse(tone().isPlaying());

        main.findViewById(R.id.home_arrived_btn).performClick();
        await(() -> shown(R.id.home_start_ride_btn));
        assertEquals("waitingforpickup", status(rideId));
        main.findViewById(R.id.home_start_ride_btn).performClick();
        // After the ride starts, the main screen's location check is answered with a fix at the
        // pickup point.
        deviceAt(LAT + 0.002, LNG);
        await(() -> shown(R.id.home_drop_btn));
        // On the way the service stores fixes 67 m apart (it times the moves by the wall clock).
        for (int i = 1; i <= 2; i++) {
            pause(2000);
            // Fixes at +0.0006° and +0.0012° latitude, each 2 s after the last, so they are far
            // enough apart in time and in space to be stored.
            fix(LAT + 0.0006 * i, LNG, false);
        }
        // Two comma-separated points mean both fixes reached the ride's stored path.
        await(() -> ride(rideId).get("distance_points").getAsString().split(",").length == 2);

        main.findViewById(R.id.home_drop_btn).performClick();
        // The drop-off location check is answered at the last stored point.
        deviceAt(LAT + 0.0012, LNG);
        await(() -> shown(R.id.home_fare_group));
        // The stored path (67 m) at Mini's rates: 90 base, 28 a km, 4 a minute.
        JsonObject ride = ride(rideId);
        // The 0.0667 km path is shown to one decimal as 0.1.
        assertEquals("0.1", ride.get("distance_km").getAsString());
        // 90 + 0.0667 × 28 + 4 = 95.87, rounded to 96; the delta of 1 allows for rounding on the
        // server side, and the 4 is one minute at the per-minute rate.
        assertEquals(Math.round(90 + 0.0667 * 28 + 4), ride.get("fares").getAsLong(), 1);
        assertEquals("Fare: Rs. " + ride.get("fares").getAsString(), text(R.id.home_fare));

        main.findViewById(R.id.home_payment_btn).performClick();
        // Payment done, the review group appears; rating and comment are then filled in before
        // submitting.
        await(() -> shown(R.id.home_review_group));
        ((RatingBar) main.findViewById(R.id.home_rating)).setRating(4);
        ((EditText) main.findViewById(R.id.home_comment)).setText("Friendly rider");
        main.findViewById(R.id.home_submit_review_btn).performClick();
        await(() -> shown(R.id.home_idle_group));
        assertEquals("completed", status(rideId));
        assertEquals("4", ride.get("appUser_ratings").getAsString());
        assertEquals("Friendly rider", ride.get("appUser_comment").getAsString());
        // The idle screen's earnings line is refreshed after the ride ends.
        await(() -> text(R.id.home_earnings).startsWith("Today"));
    }

    @Test
    public void rejectedRequestEndsItForTheDriver() {
        book().findViewById(R.id.btn_reject).performClick();
        // The ride id is already stored when the request arrives, so it can be read right after
        // the click.
        String rideId = SharedHelper.getKey(app, SharedHelper.ride_id);
        // The server marks the ride rejected and the app returns to notInRide; both must hold
        // before the idle group is checked.
        await(() -> "rejected".equals(status(rideId)) && "notInRide".equals(SharedHelper.getKey(app, SharedHelper.ride_status)));
        assertFalse(tone().isPlaying());
        assertTrue(shown(R.id.home_idle_group));
    }

    @Test
    public void serviceMadeWithoutLocationPermissionTakesARejectedRequest() {
        // The service from setUp is replaced by one created while location permission is denied.
        service.destroy();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // startService still succeeds because fix() calls the callback directly, whatever the
        // permissions say.
        startService("30");
        book().findViewById(R.id.btn_reject).performClick();
        String rideId = SharedHelper.getKey(app, SharedHelper.ride_id);
        await(() -> "rejected".equals(status(rideId)) && "notInRide".equals(SharedHelper.getKey(app, SharedHelper.ride_status)));
        assertFalse(tone().isPlaying());
    }

    @Test
    public void stepAnsweredWithAnErrorIsSentOnce() {
        String rideId = accepted();
        // The server fails this one endpoint; the test then checks there is no retry.
        server.outage = "rides/waiting-for-pickup-ride";
        main.findViewById(R.id.home_arrived_btn).performClick();
        await(() -> "Unavailable for a moment.".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one POST shows the app sent the failed step once and didn't repeat it.
        assertEquals(1, Collections.frequency(server.requests, "POST /api/rides/waiting-for-pickup-ride"));
        // The step failed, so the ride's status on the server is unchanged.
        assertEquals("accepted", status(rideId));
    }

    @Test
    public void unansweredRequestExpires() {
        service.destroy();
        // A 2-second window, so the request runs out during the await below.
        startService("2");
        NotificationTestActivity request = book();
        String rideId = SharedHelper.getKey(app, SharedHelper.ride_id);
        await(() -> request.isFinishing() && "expired".equals(status(rideId)));
        // Once expired, the tone stops and the driver is back to notInRide.
        await(() -> !tone().isPlaying() && "notInRide".equals(SharedHelper.getKey(app, SharedHelper.ride_status)));
        // A late accept is refused with the server's message.
        Intent accept = new Intent(app, ForegroundService.class).putExtra("extra_event_type", ForegroundService.ACCEPT_NEW_REQUEST)
                .putExtra("Cal_from", "test").putExtra("ride_id", rideId);
        // An accept sent after expiry goes straight to the service, as the request screen's own
        // accept would.
        service.withIntent(accept).startCommand(0, 0);
        await(() -> ("Ride " + rideId + " can't take this step: it is expired.").equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void riderCancelsTheRide() {
        String rideId = accepted();
        // The rider cancels over the socket while the ride is accepted; the app opens the cancel
        // alarm and returns home.
        assertTrue(server.socket.cancel(rideId));
        Intent alarm = TestBackend.nextScreen(main);
        assertEquals(CancelRideDialogActivity.class.getName(), alarm.getComponent().getClassName());
        await(() -> shown(R.id.home_idle_group));
        // The alarm screen is built from the recorded intent; its private player field holds the
        // cancel tone.
        ActivityController<CancelRideDialogActivity> dialog = Robolectric.buildActivity(CancelRideDialogActivity.class, alarm).setup();
        MediaPlayer cancelTone = ReflectionHelpers.getField(dialog.get(), "mp");
        assertTrue(cancelTone.isPlaying());
        assertEquals("app_user", ride(rideId).get("cancelled_by").getAsString());
        // Taking the dialog through pause, stop and destroy leaves its player in the END state,
        // i.e. released.
        dialog.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(cancelTone).getState());
    }

    @Test
    public void driverCancelsAndCallsTheHelpLine() {
        String rideId = accepted();
        main.findViewById(R.id.home_help_btn).performClick();
        // The help sheet's button dials the SOS number stored in setUp.
        sheet("help_line").findViewById(R.id.btnHelpLine).performClick();
        // A dial intent has no component, so it is read from the activity's queue directly, not
        // through nextScreen.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:15"), dial.getData());

        main.findViewById(R.id.home_cancel_btn).performClick();
        // Confirming the cancel sheet cancels the ride on the server, recorded as cancelled by the
        // driver.
        sheet("cancel_ride").findViewById(R.id.btnCancel).performClick();
        await(() -> shown(R.id.home_idle_group) && "cancelled".equals(status(rideId)));
        assertEquals("driver", ride(rideId).get("cancelled_by").getAsString());
    }

    /** The bottom sheet that the home screen shows under this tag. */
    private android.app.Dialog sheet(String tag) {
        // The home screen is the fragment in R.id.frame; its sheets live in its child fragment
        // manager.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame);
        // A DialogFragment makes its Dialog only once its lifecycle has run, so the wait covers
        // both finding the fragment and its dialog existing.
        await(() -> home.getChildFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) home.getChildFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return ((DialogFragment) home.getChildFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void chatWithTheRider() {
        String rideId = accepted();
        // The rider's message is sent before the chat opens; the screen must still load it, hence
        // the count of 1.
        assertTrue(server.socket.say(rideId, "I am at the gate"));
        main.findViewById(R.id.home_chat_btn).performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, TestBackend.nextScreen(main)).setup().get();
        RecyclerView messages = chat.findViewById(R.id.chat_recycler_view);
        await(() -> messages.getAdapter().getItemCount() == 1);
        // With the input empty, the send button is disabled.
        assertFalse(chat.findViewById(R.id.chat_send_msg).isEnabled());

        ((EditText) chat.findViewById(R.id.chat_input_msg)).setText("Coming in two minutes");
        chat.findViewById(R.id.chat_send_msg).performClick();
        await(() -> messages.getAdapter().getItemCount() == 2);
        // Index 1 is the driver's reply, stored after the rider's first message.
        assertEquals("Coming in two minutes", server.array("chats").get(1).getAsJsonObject().get("message").getAsString());
        assertTrue(server.socket.say(rideId, "Fine"));
        await(() -> messages.getAdapter().getItemCount() == 3);
        assertEquals(3, server.array("chats").size());
        // The rider cancels: the chat closes.
        assertTrue(server.socket.cancel(rideId));
        // Cancelling the ride closes the chat screen.
        await(chat::isFinishing);
    }

    @Test
    public void refusedMessageShowsFailedOnceAndGoesOutOnReconnect() {
        String rideId = accepted();
        main.findViewById(R.id.home_chat_btn).performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, TestBackend.nextScreen(main)).setup().get();
        RecyclerView messages = chat.findViewById(R.id.chat_recycler_view);
        // The server takes no messages for a ride that is not under way.
        ride(rideId).addProperty("status", "completed");
        ((EditText) chat.findViewById(R.id.chat_input_msg)).setText("Coming in two minutes");
        chat.findViewById(R.id.chat_send_msg).performClick();
        await(() -> "Server is not Responding".equals(TestBackend.snackbar(chat)));
        // The pause lets any retry or duplicate appear before the single bubble and empty store
        // are checked.
        pause(1000);
        assertEquals(1, messages.getAdapter().getItemCount());
        assertEquals(0, server.array("chats").size());
        // Under way again; the socket drops and comes back, and the message goes out once, in the failed bubble's place.
        ride(rideId).addProperty("status", "accepted");
        server.socket.reset();
        // After reconnecting, the pending message is stored once and its bubble at row 0 shows the
        // tick.
        await(() -> server.array("chats").size() == 1 && row(messages).findViewById(R.id.text_tick).getVisibility() == View.VISIBLE);
        pause(500);
        assertEquals(1, messages.getAdapter().getItemCount());
        // The failed marker is hidden again once the message has gone out.
        assertEquals(View.GONE, row(messages).findViewById(R.id.send_status_id).getVisibility());
    }

    private static View row(RecyclerView messages) {
        // The first row's view holder; this is null if the row isn't laid out, so callers wait for
        // the adapter count first.
        return messages.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void mockLocationIsReported() {
        // A mock fix about 111 m north; the app warns the driver and the server records fake_gps
        // on the driver.
        fix(LAT + 0.001, LNG, true);
        await(() -> "Fake GPS detected. Please turn off mock locations.".equals(TestBackend.snackbar(main))
                && server.driverBy("id", "1").has("fake_gps"));
    }

    @Test
    public void refusedStepAfterTheSocketDroppedAndCameBack() {
        String rideId = accepted();
        // The socket drops; the rider cancels meanwhile, so the driver hears nothing of it.
        server.socket.reset();
        assertTrue(server.socket.cancel(rideId));
        main.findViewById(R.id.home_arrived_btn).performClick();
        // The next step is refused by the server with its reason, since the app didn't know of the
        // cancel.
        await(() -> ("Ride " + rideId + " can't take this step: it is cancelled.").equals(ShadowToast.getTextOfLatestToast()));
        // Back online, the service has the screen ask where the ride stands.
        await(() -> server.socket.connected("1") && shown(R.id.home_idle_group));
        assertEquals("notInRide", SharedHelper.getKey(app, SharedHelper.ride_status));
    }

    @Test
    public void notificationActionAcceptsTheLatestRequestAndTheWatchdogRestartsTheService() {
        // A first request, rejected on its screen; the second request's action takes the second ride.
        book().findViewById(R.id.btn_reject).performClick();
        String first = SharedHelper.getKey(app, SharedHelper.ride_id);
        await(() -> "rejected".equals(status(first)) && "notInRide".equals(SharedHelper.getKey(app, SharedHelper.ride_status)));
        book();
        String rideId = SharedHelper.getKey(app, SharedHelper.ride_id);
        // The request notification is looked up under id 15; its first action is Accept.
        Notification request = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(15);
        assertEquals("Accept", request.actions[0].title.toString());
        try {
            // Sending the action's PendingIntent queues a started-service intent;
            // CanceledException becomes a test failure.
            request.actions[0].actionIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        Intent action;
        do {
            action = shadowOf(app).getNextStartedService();
        } while (!NotificationIntentService.class.getName().equals(action.getComponent().getClassName()));
        // Runs the intent service's handler directly on that intent, which accepts the second
        // ride.
        Robolectric.buildIntentService(NotificationIntentService.class, action).handleIntent();
        await(() -> shown(R.id.home_arrived_btn));
        assertEquals("accepted", status(rideId));

        RunningJobService watchdog = Robolectric.buildService(RunningJobService.class).create().get();
        // A null JobParameters is passed; the start-job handler is expected to start
        // ForegroundService with ACCEPT_CALL_RIDE_IN.
        watchdog.onStartJob(null);
        // Plain TestBackend.await without serve(), so the watchdog's intent stays queued and can
        // be read here.
        TestBackend.await(() -> {
            Intent started = shadowOf(app).getNextStartedService();
            return started != null && started.getIntExtra("extra_event_type", 0) == ForegroundService.ACCEPT_CALL_RIDE_IN;
        });
        watchdog.onStopJob(null);
    }
}
