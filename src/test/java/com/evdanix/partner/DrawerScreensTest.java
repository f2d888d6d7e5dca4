/*
 * Drives the drawer's notification, destination, referral and scheduled-ride screens under
 * Robolectric against the BackendServer that TestBackend.start returns before each test, checking
 * both what the screens show and what the server records. Most tests sign a driver in, open a
 * screen from MainActivity's navigation menu or build it directly, and wait with TestBackend.await
 * until the screen reflects the server's answer. Geocoder lookups are answered by the
 * DeviceGeocoder shadow named in @Config, so address search works over a fixed list of places.
 */
package com.evdanix.partner;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.partner.View.Activity.AddDestinationActivity;
import com.evdanix.partner.View.Activity.MainActivity;
import com.evdanix.partner.View.Activity.NotificationDetails;
import com.evdanix.partner.View.Activity.Notifications;
import com.evdanix.partner.View.Activity.ReferralActivity;
import com.evdanix.partner.View.Activity.ScheduledRides;
import com.evdanix.partner.databinding.ActivityAddDestinationBinding;
import com.evdanix.partner.helper.CustomDialog;
import com.evdanix.partner.helper.SharedHelper;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rest of the drawer: notifications, destination, referral and scheduled rides, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DrawerScreensTest.DeviceGeocoder.class)
public class DrawerScreensTest {

    /**
     * Set anew in setUp before each test; tests add rows to it and read back what the screens
     * saved.
     */
    private BackendServer server;

    /** The device's geocoder: the places whose address line holds the name looked up. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Each row is an address line, a latitude and a longitude, the last two kept as text and
         * parsed on every lookup.
         */
        static final String[][] PLACES = {
                {"Dolmen Mall Clifton, Block 4, Karachi", "24.8021", "67.0296"},
                {"Dolmen Mall Tariq Road, Karachi", "24.8722", "67.0606"},
                {"Port Grand, Karachi", "24.8445", "66.9886"}};

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            List<Address> found = new ArrayList<>();
            for (String[] place : PLACES) {
                // Both sides are lower-cased with Locale.US, so the match ignores case; a search
                // of dolmen matches the first two rows and not the third, giving the two results
                // destinationIsFoundAndSet waits for. The size check caps the results at max, and
                // a max of 0 returns an empty list.
                if (found.size() < max && place[0].toLowerCase(Locale.US).contains(name.toLowerCase(Locale.US))) {
                    Address address = new Address(Locale.US);
                    address.setAddressLine(0, place[0]);
                    address.setLatitude(Double.parseDouble(place[1]));
                    address.setLongitude(Double.parseDouble(place[2]));
                    found.add(address);
                }
            }
            return found;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    /** Signs driver 1 in, opens the drawer entry from the main screen and starts the screen it opens. */
    private static <T extends Activity> T fromDrawer(int item, Class<T> screen) {
        TestBackend.signIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Intent next = TestBackend.nextScreen(main);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The assertion first makes sure the drawer item opened the expected class; the screen is
        // then built from the captured intent so its extras reach it.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Waits until the screen's progress dialog has been hidden, i.e. its request has answered. */
    private static void awaitAnswered() {
        // Before any dialog exists the latest one is null and fails instanceof, so the wait cannot
        // pass until a progress dialog has been shown and then hidden.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The row at this position of the notification list, once it is laid out. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so the list
        // is scrolled to it first and the holder is polled.
        list.scrollToPosition(position);
        // A one-element array lets the lambda store the holder it finds, which a plain local
        // variable could not.
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        TestBackend.await(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return holder[0].itemView;
    }

    @Test
    public void notificationsListNewestFirstAndOneOpensWithItsLink() throws Exception {
        Notifications screen = fromDrawer(R.id.nav_notifications, Notifications.class);
        RecyclerView list = screen.dataBinding.rvNotifications;
        // The rows shown ask for the second page too; its answer is awaited.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
        assertEquals(View.GONE, screen.dataBinding.noDataId.getVisibility());
        View first = row(list, 0);
        // Dates are relative to today: the newest notification is dated yesterday, and its day and
        // month show as two digits, e.g. day 5 as 05.
        LocalDate yesterday = LocalDate.now().minusDays(1);
        assertEquals("Weekend bonus", text(first.findViewById(R.id.name)));
        assertEquals("Earn double bonus points on rides this weekend.", text(first.findViewById(R.id.description)));
        assertEquals(String.format("%02d", yesterday.getDayOfMonth()), text(first.findViewById(R.id.date_id)));
        assertEquals(String.format("%02d", yesterday.getMonthValue()), text(first.findViewById(R.id.month_id)));

        first.findViewById(R.id.lyt_parent).performClick();
        Intent open = TestBackend.nextScreen(screen);
        // The click passes the row's notification id, 12, as a string extra to the details screen.
        assertEquals("12", open.getStringExtra("notification_id"));
        // The device has a browser.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        // An activity answering https ACTION_VIEW intents with the default category is registered
        // on the shadow package manager, so the link's intent has a target to resolve to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);

        NotificationDetails details = Robolectric.buildActivity(NotificationDetails.class, open).setup().get();
        // The details are fetched by id, so the title is awaited before the other fields are read.
        TestBackend.await(() -> text(details.findViewById(R.id.title)).equals("Weekend bonus"));
        assertEquals("Earn double bonus points on rides this weekend.", text(details.findViewById(R.id.description)));
        View link = details.findViewById(R.id.goOnlineBtn);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        // The link button is expected to start a VIEW intent carrying the notification's link as
        // its data.
        Intent browse = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://example.com/weekend-bonus", browse.getDataString());
    }

    @Test
    public void notificationsPageOnToTheLastPage() {
        // Thirteen older notifications make three pages, so the middle page hands on to the last.
        for (int i = 1; i <= 13; i++) {
            JsonObject older = new JsonObject();
            older.addProperty("id", String.valueOf(100 + i));
            older.addProperty("driver_id", "1");
            older.addProperty("title", "Older " + i);
            older.addProperty("message", "Notice " + i);
            older.addProperty("image", "");
            older.addProperty("created_date", LocalDate.now().minusDays(30 + i) + " 10:00:00");
            // The rows are added before the screen opens, so the first fetch already sees them.
            server.array("notifications").add(older);
        }
        Notifications screen = fromDrawer(R.id.nav_notifications, Notifications.class);
        RecyclerView list = screen.dataBinding.rvNotifications;
        // Only 20 of the 25 rows arrive at first; bringing row 19, the last one loaded, into view
        // is what asks for the rest.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        row(list, 19);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 25);
        assertEquals("Older 13", text(row(list, 24).findViewById(R.id.name)));
    }

    @Test
    public void driverWithoutNotificationsSeesNoData() {
        // Driver 4 has no notifications; the screen is built directly, without the drawer.
        TestBackend.signIn("4");
        Notifications screen = Robolectric.buildActivity(Notifications.class).setup().get();
        // The empty state is asserted only after the request has answered, so it is not confused
        // with the state before loading.
        awaitAnswered();
        assertEquals(View.VISIBLE, screen.dataBinding.noDataId.getVisibility());
        assertEquals(0, screen.dataBinding.rvNotifications.getAdapter().getItemCount());
    }

    @Test
    public void notificationWithoutLinkHasNoLinkButton() {
        TestBackend.signIn("1");
        // Opened straight from an intent with id 11, a notification that has no link.
        Activity details = Robolectric.buildActivity(NotificationDetails.class,
                new Intent().putExtra("notification_id", "11")).setup().get();
        TestBackend.await(() -> text(details.findViewById(R.id.title)).equals("New target"));
        assertEquals("Complete 30 rides this week for a Rs. 1500 bonus.", text(details.findViewById(R.id.description)));
        assertEquals(View.GONE, details.findViewById(R.id.goOnlineBtn).getVisibility());
    }

    @Test
    public void destinationIsFoundAndSet() {
        AddDestinationActivity screen = fromDrawer(R.id.nav_add_Destination, AddDestinationActivity.class);
        ActivityAddDestinationBinding binding = screen.dataBinding;
        // Driver 1 starts with no destination, which the screen reports once its fetch answers.
        TestBackend.await(() -> text(binding.tvStatus).equals("Your destination is OFF."));
        assertTrue(text(binding.tvDescription).startsWith("No destination is set."));

        // Switching on reveals the search box; typing into txtaddressSource then queries
        // DeviceGeocoder.
        binding.switchButton.toggle();
        TestBackend.await(() -> binding.lytSearch.getVisibility() == View.VISIBLE);
        binding.txtaddressSource.setText("dolmen");
        TestBackend.await(() -> binding.searchResultLV.getCount() == 2);
        // performItemClick needs a view, so one is built from the adapter for row 0; the
        // description is expected to change at once, without waiting.
        binding.searchResultLV.performItemClick(binding.searchResultLV.getAdapter().getView(0, null, binding.searchResultLV), 0, 0);
        assertEquals("Destination: Dolmen Mall Clifton, Block 4, Karachi", text(binding.tvDescription));
        binding.btnSave.performClick();
        TestBackend.await(() -> "Your destination has been saved.".equals(TestBackend.snackbar(screen)));
        // The saved row stores the status and the coordinates as strings: true, and the latitude
        // and longitude of the first PLACES entry.
        JsonObject kept = server.find("destinations", "driver_id", "1");
        assertEquals("true", kept.get("destination_status").getAsString());
        assertEquals("24.8021", kept.get("lat").getAsString());
        assertEquals("67.0296", kept.get("long").getAsString());

        // A fresh screen must load the same destination back from the server, showing it was saved
        // and not only displayed.
        ActivityAddDestinationBinding again = Robolectric.buildActivity(AddDestinationActivity.class).setup().get().dataBinding;
        TestBackend.await(() -> text(again.tvDescription).equals("Destination: Dolmen Mall Clifton, Block 4, Karachi")
                && text(again.tvStatus).equals("Your destination is ON."));
    }

    @Test
    public void destinationIsReset() {
        TestBackend.signIn("4");
        AddDestinationActivity screen = Robolectric.buildActivity(AddDestinationActivity.class).setup().get();
        ActivityAddDestinationBinding binding = screen.dataBinding;
        // Driver 4 starts with a destination set and the switch on.
        TestBackend.await(() -> text(binding.tvDescription).equals("Destination: Faisal Mosque, Islamabad") && binding.switchButton.isChecked());
        binding.switchButton.toggle();
        TestBackend.await(() -> text(binding.tvStatus).equals("Your destination is OFF."));
        binding.btnSave.performClick();
        TestBackend.await(() -> "Your destination has been saved.".equals(TestBackend.snackbar(screen)));
        assertTrue(text(binding.tvDescription).startsWith("No destination is set."));

        ActivityAddDestinationBinding again = Robolectric.buildActivity(AddDestinationActivity.class).setup().get().dataBinding;
        TestBackend.await(() -> text(again.tvDescription).startsWith("No destination is set."));
        assertEquals("Your destination is OFF.", text(again.tvStatus));
        // Switching off and saving clears the stored address to an empty string.
        assertEquals("", server.find("destinations", "driver_id", "4").get("destination_address").getAsString());
    }

    @Test
    public void referralCodeAndLinksAreShownAndShared() {
        ReferralActivity screen = fromDrawer(R.id.nav_referral, ReferralActivity.class);
        ViewGroup root = (ViewGroup) screen.dataBinding.getRoot();
        // The referral screen's first three children hold the code, then the driver-app link, then
        // the user-app link.
        TestBackend.await(() -> text(root.getChildAt(0)).equals("IMRAN1"));
        assertEquals("https://example.com/partner/join?ref=IMRAN1", text(root.getChildAt(1)));
        assertEquals("https://example.com/rider/join?ref=IMRAN1", text(root.getChildAt(2)));

        screen.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The share button starts a chooser whose EXTRA_INTENT holds the SEND intent; the text
        // joins the code and both links with newlines.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Use my referral code IMRAN1 to join.\nDriver app: https://example.com/partner/join?ref=IMRAN1"
                + "\nUser app: https://example.com/rider/join?ref=IMRAN1", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void referralWithATokenNotIssuedShowsTheServersMessage() {
        TestBackend.signIn("1");
        // The stored token is replaced after signing in, so requests carry a token the server
        // never issued.
        SharedHelper.putKey(RuntimeEnvironment.getApplication(), SharedHelper.token, "not-issued");
        ReferralActivity screen = Robolectric.buildActivity(ReferralActivity.class).setup().get();
        // The error dialog shows BackendServer.TOKEN_EXPIRED as sent, and the share button stays
        // disabled.
        Dialog expired = TestBackend.dialog(R.id.message_tv);
        assertEquals(BackendServer.TOKEN_EXPIRED, text(expired.findViewById(R.id.message_tv)));
        assertFalse(screen.findViewById(R.id.btn_share).isEnabled());
    }

    @Test
    public void scheduledRidesShowsItsPlaceholderAndGoesBack() {
        ScheduledRides screen = fromDrawer(R.id.nav_scheduled_rides, ScheduledRides.class);
        ViewGroup root = screen.findViewById(android.R.id.content);
        // The placeholder text is the second child of the first view in the content frame.
        assertEquals("No scheduled rides.", text(((ViewGroup) root.getChildAt(0)).getChildAt(1)));
        screen.findViewById(R.id.backArrow).performClick();
        // The back arrow is expected to finish the activity.
        assertTrue(screen.isFinishing());
    }
}
