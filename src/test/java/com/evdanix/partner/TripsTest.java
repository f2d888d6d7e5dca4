/*
 * Robolectric tests that drive the trips screen (past, upcoming and cancelled tabs in a ViewPager)
 * and the trip details screen against a local BackendServer, checking row text, paging, empty
 * states and the expired-token dialog. Each test signs a driver in before building an activity,
 * then works through the helpers: tab moves the pager, view waits for the fragment's view,
 * awaitRows waits for an exact adapter count, and row scrolls a position into view before reading
 * it. Expected dates and ratings are read back from the server's ride records, so formatting is
 * compared against the data.
 */
package com.evdanix.partner;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.partner.View.Activity.HistoryDetails;
import com.evdanix.partner.View.Activity.MainActivity;
import com.evdanix.partner.View.Activity.YourTrips;
import com.evdanix.partner.View.Fragment.CancelTripsFragment;
import com.evdanix.partner.View.Fragment.PastTripsFragment;
import com.evdanix.partner.View.Fragment.UpComingTripsFragment;
import com.evdanix.partner.helper.CustomDialog;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.viewmodel.PastTripsViewModel;
import com.google.gson.JsonElement;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/** Your trips: past, cancelled and upcoming trips and a trip's details, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TripsTest {

    /**
     * Lets tests read the expected values of a ride and edit records, such as service icons,
     * before a screen loads them.
     */
    private BackendServer server;

    /**
     * Runs before every test, so each test has server set before it reads from or edits the data.
     */
    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    /**
     * setup() takes the activity through create, start and resume, so the pager has attached its
     * first fragments when this returns.
     */
    private static YourTrips openTrips(String driverId) {
        TestBackend.signIn(driverId);
        return Robolectric.buildActivity(YourTrips.class).setup().get();
    }

    /** The view of the trips tab at this position, once the pager has shown it. */
    private static View tab(YourTrips trips, int position, Class<? extends Fragment> type) {
        ((ViewPager) trips.findViewById(R.id.viewpager)).setCurrentItem(position);
        // Moving the pager alone is not enough, because the fragment's view may come later; view
        // waits for it.
        return view(trips, type);
    }

    /** The view of the tab's fragment, once the pager has made it. */
    private static View view(YourTrips trips, Class<? extends Fragment> type) {
        // A one-element array, because the lambda can only capture effectively final locals; if
        // several fragments match, the last one in the manager's list wins.
        Fragment[] found = new Fragment[1];
        TestBackend.await(() -> {
            for (Fragment f : trips.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        // Non-null here, because await returned only once found[0] was set.
        return found[0].getView();
    }

    /**
     * The count must be exactly rows: a list that has already grown past it, say 24 rows while
     * waiting for 23, never matches.
     */
    private static RecyclerView awaitRows(View tab, int rows) {
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** The row at this position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView only has holders for laid-out positions, so
        // findViewHolderForAdapterPosition gives null until the scroll has been laid out.
        list.scrollToPosition(position);
        TestBackend.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether a progress dialog shows: the tabs show one until the server has answered. */
    private static boolean progressShown() {
        // Only CustomDialog instances that are still showing count; dialogs of other types or
        // already dismissed are ignored.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CustomDialog && d.isShowing());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The date cell is expected to show the record's end_time string unchanged, so tests don't
     * hardcode a formatted date.
     */
    private String endTime(String rideId) {
        return server.find("rides", "id", rideId).get("end_time").getAsString();
    }

    @Test
    public void pastTripsFromTheDrawerOpenTheirDetails() {
        TestBackend.signIn("1");
        // Starts from the main screen, so the drawer's navigation to the trips screen is exercised
        // too.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_yourtrips, 0);
        // The intent that main started is used to build YourTrips, so the screen gets whatever
        // extras the drawer put in.
        YourTrips trips = Robolectric.buildActivity(YourTrips.class, TestBackend.nextScreen(main)).setup().get();
        View past = tab(trips, 0, PastTripsFragment.class);
        RecyclerView list = awaitRows(past, 23);
        // Once rows have arrived, the error layout must be hidden and the progress dialog gone.
        assertEquals(View.GONE, past.findViewById(R.id.errorLayout).getVisibility());
        assertFalse(progressShown());

        View first = row(list, 0);
        assertEquals("Port Grand, Native Jetty", text(first, R.id.source_address));
        assertEquals("DHA Phase 6, Khayaban-e-Ittehad", text(first, R.id.destination__address));
        assertEquals("Rs. 605", text(first, R.id.tripAmount));
        assertEquals(endTime("1003"), text(first, R.id.tripDate));
        assertEquals("Bur1003", text(first, R.id.booking_id));

        first.performClick();
        Intent details = TestBackend.nextScreen(trips);
        assertEquals(HistoryDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("1003", details.getStringExtra("id"));
    }

    @Test
    public void tripDetailsJoinTheRideWithRiderAndService() {
        TestBackend.signIn("1");
        HistoryDetails details = Robolectric.buildActivity(HistoryDetails.class,
                new Intent().putExtra("id", "1003")).setup().get();
        View screen = details.getWindow().getDecorView();
        // The scroll view becoming visible marks that the details have loaded; before that the
        // text views are not checked.
        TestBackend.await(() -> screen.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        assertEquals("Bur1003", text(screen, R.id.tv_booking_id));
        assertEquals(endTime("1003"), text(screen, R.id.tv_trip_date));
        assertEquals("Mini", text(screen, R.id.tv_service_name));
        assertEquals("Zainab Raza", text(screen, R.id.tv_rider_name));
        // Delta 0: the bar must show exactly the stored driver_ratings value.
        assertEquals(Float.parseFloat(server.find("rides", "id", "1003").get("driver_ratings").getAsString()),
                ((android.widget.RatingBar) screen.findViewById(R.id.rb_rating)).getRating(), 0);
        assertEquals("Port Grand, Native Jetty", text(screen, R.id.tv_pickup_location));
        assertEquals("DHA Phase 6, Khayaban-e-Ittehad", text(screen, R.id.tv_dropoff_location));
        assertEquals("12.4 KM", text(screen, R.id.tv_distance));
        assertEquals("Rs. 90", text(screen, R.id.tv_base_fare));
        assertEquals("Rs. 347.2", text(screen, R.id.tv_distance_fare));
        assertEquals("Rs. 168", text(screen, R.id.tv_time_fare));
        assertEquals("Rs. 0", text(screen, R.id.tv_discount));
        assertEquals("Rs. 605", text(screen, R.id.tv_total_fare));
    }

    @Test
    public void cancelledTripsLoadTheNextPageAtTheEndWithTheFooter() {
        YourTrips trips = openTrips("1");
        // Lets the past tab's first page finish before switching, so the two tabs' loads are not
        // in flight at once.
        awaitRows(view(trips, PastTripsFragment.class), 23);
        View cancelled = tab(trips, 2, CancelTripsFragment.class);
        RecyclerView list = awaitRows(cancelled, 11);
        View first = row(list, 0);
        assertEquals("Cancelled By app_user", text(first, R.id.btn_cancelled_by));
        assertEquals("Rs. 50", text(first, R.id.tripAmount));
        assertEquals(endTime("1024"), text(first, R.id.tripDate));
        // The first two rows show both kinds of canceller, app_user and driver.
        assertEquals("Cancelled By driver", text(row(list, 1), R.id.btn_cancelled_by));
        // The loading footer ends the first page; the next page waits until the list reaches it.
        assertNotEquals(list.getAdapter().getItemViewType(0), list.getAdapter().getItemViewType(10));
        // Still 11 after the rows above were read: the second page has not been fetched yet.
        assertEquals(11, list.getAdapter().getItemCount());
        // Scrolling the footer into view is what asks for the next page.
        row(list, 10);
        // The count reaches 12 only once that page has arrived, and position 11 then holds ride
        // Bur1035.
        awaitRows(cancelled, 12);
        View last = row(list, 11);
        assertEquals("Bur1035", text(last, R.id.booking_id));
        assertEquals("Cancelled By app_user", text(last, R.id.btn_cancelled_by));
        assertEquals(View.GONE, cancelled.findViewById(R.id.errorLayout).getVisibility());
    }

    @Test
    public void servicesWithoutIconsAndTabsThatLoseTheirViews() {
        // Removes service_icon from every service before the screen loads, so the rows must bind
        // without one.
        for (JsonElement service : server.array("services")) {
            service.getAsJsonObject().remove("service_icon");
        }
        YourTrips trips = openTrips("1");
        awaitRows(view(trips, PastTripsFragment.class), 23);
        // Keeps the fragment instance itself, so it can be checked after the pager has destroyed
        // its view.
        Fragment past = trips.getSupportFragmentManager().getFragments().stream().filter(PastTripsFragment.class::isInstance).findFirst().get();
        // The pager goes straight to the last tab: the past tab's view goes, and its observers with it.
        ((ViewPager) trips.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        RecyclerView cancelled = awaitRows(view(trips, CancelTripsFragment.class), 11);
        assertEquals("Bur1024", text(row(cancelled, 0), R.id.booking_id));
        TestBackend.await(() -> past.getView() == null);
        // The ViewModel is scoped to the fragment and outlives its view, so the same paged list is
        // fetched; having no observers shows they were removed along with the view.
        assertFalse(ViewModelProviders.of(past).get(PastTripsViewModel.class).pastRidesPagedList.hasObservers());
        // Going back makes a new view, which must show all 23 rows again.
        awaitRows(tab(trips, 0, PastTripsFragment.class), 23);
    }

    @Test
    public void upcomingTripsTabShowsAnEmptyList() {
        YourTrips trips = openTrips("1");
        View upcoming = tab(trips, 1, UpComingTripsFragment.class);
        RecyclerView list = upcoming.findViewById(R.id.recyclerView);
        // Checked without waiting: the upcoming tab's adapter is set at once and stays empty.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, upcoming.findViewById(R.id.errorLayout).getVisibility());
        // The pager has made the tabs beside it, which load their first pages.
        awaitRows(view(trips, PastTripsFragment.class), 23);
        awaitRows(view(trips, CancelTripsFragment.class), 11);
    }

    @Test
    public void pastTripsPageToTheOldestRide() {
        YourTrips trips = openTrips("1");
        // The full count of 23 is awaited before any scrolling; row 22 is the last position.
        RecyclerView list = awaitRows(tab(trips, 0, PastTripsFragment.class), 23);
        View last = row(list, 22);
        assertEquals("Bur1023", text(last, R.id.booking_id));
        assertEquals(endTime("1023"), text(last, R.id.tripDate));
        assertEquals("Bur1013", text(row(list, 12), R.id.booking_id));
    }

    @Test
    public void driverWithoutRidesSeesTheEmptyStates() {
        // Driver 4 has no rides in the server's data.
        YourTrips trips = openTrips("4");
        // The past tab is made when the screen opens, so its view exists without moving the pager.
        View past = view(trips, PastTripsFragment.class);
        View cancelled = tab(trips, 2, CancelTripsFragment.class);
        // The progress dialog goes once both tabs have had their answer; only then are the empty
        // states checked.
        TestBackend.await(() -> !progressShown());
        assertEquals(View.VISIBLE, past.findViewById(R.id.errorLayout).getVisibility());
        assertEquals(0, ((RecyclerView) past.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.errorLayout).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void tokenNotIssuedGetsTheExpiredDialog() {
        TestBackend.signIn("1");
        // Overwrites the token signIn stored with one the server never issued, before the activity
        // is built, so the first request is rejected.
        SharedHelper.putKey(RuntimeEnvironment.getApplication(), SharedHelper.token, "not-issued");
        YourTrips trips = Robolectric.buildActivity(YourTrips.class).setup().get();
        Dialog dialog = TestBackend.dialog(R.id.title_tv);
        assertEquals("Token expired", text(dialog.getWindow().getDecorView(), R.id.title_tv));
        // The dialog shows the server's own TOKEN_EXPIRED text as its message.
        assertEquals(BackendServer.TOKEN_EXPIRED, text(dialog.getWindow().getDecorView(), R.id.message_tv));
        // After the rejection the past list stays empty.
        assertEquals(0, ((RecyclerView) view(trips, PastTripsFragment.class).findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
