/*
 * Robolectric tests for the money screens opened from the drawer: each signs a driver in, opens an
 * entry through open and follow, waits for the answers to load, and compares the shown text with
 * figures recomputed from the backend's seeded JSON (rides, wallet recharges, targets, bonus
 * settings, tax rate). Expected values depend on the current date and the seed data, not on fixed
 * numbers. The later tests set backend flags (outage, maintenance, a bad token, proxyDown) to
 * reach the error dialogs and snackbars. Two helpers, since and sum, filter and total rides; rs
 * formats amounts with rounding.
 */
package com.evdanix.partner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.partner.View.Activity.BonusActivity;
import com.evdanix.partner.View.Activity.DowngradeService;
import com.evdanix.partner.View.Activity.Earnings;
import com.evdanix.partner.View.Activity.MainActivity;
import com.evdanix.partner.View.Activity.Summary;
import com.evdanix.partner.View.Activity.TargetActivity;
import com.evdanix.partner.View.Activity.ViewRides;
import com.evdanix.partner.View.Activity.ViewWalletHistory;
import com.evdanix.partner.View.Activity.Wallet;
import com.evdanix.partner.View.Activity.WalletHistory;
import com.evdanix.partner.helper.SharedHelper;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The money screens of the drawer: earnings, wallet, summary, targets, bonuses and the downgrade opt-in. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    /**
     * Parses ride start times with a 12-hour clock and an AM/PM marker, so an afternoon time reads
     * "02:30:00 PM"; Locale.US keeps the marker in English.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm:ss a", Locale.US);
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    /** Opens the drawer entry on the main screen and starts the screen it leads to. */
    private static <T extends Activity> T open(int entry, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(entry, 0);
        return follow(main, screen);
    }

    /**
     * Fails if the last launched screen is not of the expected class, then builds that screen from
     * the same intent so its extras arrive.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = TestBackend.nextScreen(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void awaitShown(View view) {
        TestBackend.await(() -> view.getVisibility() == View.VISIBLE);
    }


    /** The driver's rides of this status that ended on or after the day. */
    private List<JsonObject> since(String status, LocalDate from) {
        List<JsonObject> rides = server.rides("1", status);
        rides.removeIf(ride -> BackendServer.ended(ride).toLocalDate().isBefore(from));
        return rides;
    }

    private static double sum(List<JsonObject> rides, String field) {
        // Every ride must have the field, otherwise get returns null and getAsDouble throws.
        return rides.stream().mapToDouble(ride -> ride.get(field).getAsDouble()).sum();
    }

    /**
     * Math.round rounds half up and drops decimals: 1234.5 gives "Rs. 1235" and 99.4 gives "Rs.
     * 99".
     */
    private static String rs(double amount) {
        return "Rs. " + Math.round(amount);
    }

    @Test
    public void earningsListsTodaysRidesWithTheirTotalAndBackCloses() {
        TestBackend.signIn("1");
        Earnings earnings = open(R.id.nav_earnings, Earnings.class);
        List<JsonObject> today = since("completed", LocalDate.now());
        RecyclerView rows = earnings.findViewById(R.id.rcv_rides);
        // Row i is then compared with ride i, so the screen must list rides in the order
        // server.rides returns them.
        TestBackend.await(() -> rows.getChildCount() == today.size());
        double total = 0;
        for (int i = 0; i < today.size(); i++) {
            double earned = BackendServer.earning(today.get(i));
            total += earned;
            // Rows use upper-case "RS." with two decimals, while the total uses rs(): rows of
            // 245.5 and 100 show "RS. 245.50" and "RS. 100.00", and the total shows "Rs. 346".
            assertEquals(String.format(Locale.US, "RS. %.2f", earned), text(rows.getChildAt(i), R.id.lblAmount));
            assertEquals(today.get(i).get("distance_km").getAsString() + " KM", text(rows.getChildAt(i), R.id.lblDistance));
        }
        assertEquals(rs(total), text(earnings, R.id.lble_earnings));
        // The error layout stays hidden when there are rides to show.
        assertEquals(View.GONE, earnings.findViewById(R.id.errorLayout).getVisibility());

        earnings.findViewById(R.id.backArrow).performClick();
        assertTrue(earnings.isFinishing());
    }

    @Test
    public void walletShowsTheBalanceAndItsHistoryPeriods() {
        TestBackend.signIn("1");
        Wallet wallet = open(R.id.nav_wallet, Wallet.class);
        double balance = 0;
        for (JsonElement recharge : server.array("wallet_recharges")) {
            balance += recharge.getAsJsonObject().get("amount").getAsDouble();
        }
        List<JsonObject> completed = server.rides("1", "completed");
        // Balance = recharges + cancellation fees − commission − insurance fees on completed
        // rides; for example 1000 + 50 − 120 − 30 = 900, shown as "Rs. 900.00".
        balance += sum(server.rides("1", "cancelled"), "cancellation_fees") - sum(completed, "buraak_commission") - sum(completed, "insurance_fee");
        awaitShown(wallet.findViewById(R.id.scrollview));
        assertEquals(String.format(Locale.US, "Rs. %.2f", balance), text(wallet, R.id.balance_tv));

        wallet.findViewById(R.id.wallethistory).performClick();
        WalletHistory history = follow(wallet, WalletHistory.class);
        // rows and titles are parallel: tapping rows[i] must open a history screen titled
        // titles[i].
        int[] rows = {R.id.r6, R.id.r7, R.id.r8};
        String[] titles = {"Wallet Weekly History", "Wallet Monthly History", "Wallet Yearly History"};
        for (int i = 0; i < rows.length; i++) {
            history.findViewById(rows[i]).performClick();
            assertEquals(titles[i], text(follow(history, ViewWalletHistory.class), R.id.toolbar_txt));
        }
    }

    @Test
    public void walletOfADriverWithoutARecordShowsNoBalance() {
        TestBackend.signIn("4");
        Wallet wallet = open(R.id.nav_wallet, Wallet.class);
        awaitShown(wallet.findViewById(R.id.scrollview));
        // A driver with no wallet record still gets a formatted zero, not an empty field.
        assertEquals("Rs. 0.00", text(wallet, R.id.balance_tv));
    }

    @Test
    public void summaryTotalsAndTheWeeklyMonthlyAndYearlyRides() {
        TestBackend.signIn("1");
        Summary summary = open(R.id.nav_summary, Summary.class);
        // The rate is stored as a percent: 15 becomes 0.15, so a commission of 1000 gives a tax of
        // "Rs. 150".
        double taxRate = server.state.get("tax_rate").getAsDouble() / 100;
        LocalDate today = LocalDate.now();
        List<JsonObject> completed = since("completed", LocalDate.MIN), cancelled = since("cancelled", LocalDate.MIN);
        // Cancelled rides with a positive fee count as paid, and all other cancelled rides count
        // as unpaid.
        long paid = cancelled.stream().filter(ride -> ride.get("cancellation_fees").getAsDouble() > 0).count();
        awaitShown(summary.findViewById(R.id.scrollview));
        assertEquals(String.valueOf(completed.size()), text(summary, R.id.rides));
        assertEquals(rs(sum(completed, "fares")), text(summary, R.id.revenue));
        assertEquals(rs(sum(completed, "buraak_commission")), text(summary, R.id.comission_amount));
        assertEquals(rs(sum(completed, "insurance_fee")), text(summary, R.id.insurance_amount));
        assertEquals(rs(sum(completed, "buraak_commission") * taxRate), text(summary, R.id.tax_amount));
        assertEquals(rs(completed.stream().mapToDouble(BackendServer::earning).sum()), text(summary, R.id.earnings_amount));
        // No scheduled rides are expected for this driver.
        assertEquals("0", text(summary, R.id.schedule_ride));
        assertEquals(String.valueOf(paid), text(summary, R.id.paid_cancelled_rides));
        assertEquals(String.valueOf(cancelled.size() - paid), text(summary, R.id.unpaid_amount));
        assertEquals(String.valueOf(cancelled.size()), text(summary, R.id.cancelled_rides));

        int[] rows = {R.id.r5, R.id.r6, R.id.r7};
        int[] counts = {R.id.weekly_rides, R.id.monthly_rides, R.id.yearly_rides};
        String[] titles = {"Weekly Rides", "Monthly Rides", "Yearly Rides"};
        // Each period starts on this week's Monday, the first day of this month or the first day
        // of this year; on a Wednesday the weekly window covers three days.
        LocalDate[] from = {today.with(DayOfWeek.MONDAY), today.withDayOfMonth(1), today.withDayOfYear(1)};
        for (int i = 0; i < rows.length; i++) {
            List<JsonObject> rides = since("completed", from[i]), off = since("cancelled", from[i]);
            long offPaid = off.stream().filter(ride -> ride.get("cancellation_fees").getAsDouble() > 0).count();
            // The summary's own count is checked before the row is tapped, and the opened screen
            // must then repeat the same figures.
            assertEquals(String.valueOf(rides.size()), text(summary, counts[i]));
            summary.findViewById(rows[i]).performClick();
            ViewRides ridesScreen = follow(summary, ViewRides.class);
            awaitShown(ridesScreen.findViewById(R.id.scrollview));
            assertEquals(titles[i], text(ridesScreen, R.id.toolbar_txt));
            assertEquals(String.valueOf(rides.size()), text(ridesScreen, R.id.rides));
            assertEquals(rs(sum(rides, "fares")), text(ridesScreen, R.id.revenue));
            assertEquals(rs(sum(rides, "buraak_commission")), text(ridesScreen, R.id.overall_commision));
            assertEquals(rs(sum(rides, "insurance_fee")), text(ridesScreen, R.id.Insurance_overall));
            assertEquals(rs(sum(rides, "buraak_commission") * taxRate), text(ridesScreen, R.id.tax_overall));
            assertEquals(rs(rides.stream().mapToDouble(BackendServer::earning).sum()), text(ridesScreen, R.id.earnings_overall));
            assertEquals(String.valueOf(offPaid), text(ridesScreen, R.id.paid_cancelled_rides));
            assertEquals(String.valueOf(off.size() - offPaid), text(ridesScreen, R.id.unpaid_cancelled));
        }
    }

    @Test
    public void targetsShowTheirProgressAndOpenTheirDetails() {
        TestBackend.signIn("1");
        TargetActivity targets = open(R.id.nav_target, TargetActivity.class);
        RecyclerView rows = targets.findViewById(R.id.rv_show_target);
        // Three of the seeded targets belong to city "1".
        TestBackend.await(() -> rows.getChildCount() == 3);
        int i = 0;
        // Targets from other cities are skipped, and i counts only the matched ones, so row i is
        // the i-th city-1 target in array order.
        for (JsonElement e : server.array("targets")) {
            JsonObject target = e.getAsJsonObject();
            if (!target.get("city_id").getAsString().equals("1")) {
                continue;
            }
            // A target of d days counts rides that ended in the last d days including today: with
            // 7 days, the window starts six days ago.
            int done = since("completed", LocalDate.now().minusDays(target.get("days").getAsLong() - 1)).size();
            assertEquals(target.get("name").getAsString().toUpperCase() + " TARGET COMPLETED", text(rows.getChildAt(i), R.id.d_target_ride_btn));
            assertEquals(done + "/" + target.get("rides").getAsString(), text(rows.getChildAt(i), R.id.d_target_tv));
            i++;
        }

        // The details compared below come from element 1 of the targets array.
        rows.getChildAt(1).performClick();
        Dialog dialog = TestBackend.dialog(R.id.bt_close);
        // Detail views are read by position: children 2 to 5 of the title's parent hold rides,
        // bonus, extra rides and extra bonus.
        ViewGroup details = (ViewGroup) dialog.findViewById(R.id.title).getParent();
        // Waits until the first detail value has been filled in from the server's answer.
        TestBackend.await(() -> ((TextView) details.getChildAt(2)).length() > 0);
        JsonObject weekly = server.array("targets").get(1).getAsJsonObject();
        String[] shown = {weekly.get("rides").getAsString(), "Rs. " + weekly.get("bonus").getAsString(),
                weekly.get("extra_rides").getAsString(), "Rs. " + weekly.get("extra_bonus").getAsString()};
        for (int k = 0; k < shown.length; k++) {
            assertEquals(shown[k], ((TextView) details.getChildAt(k + 2)).getText().toString());
        }
        dialog.findViewById(R.id.bt_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bonusShowsTheWeeksCompletionRateAndHoursPerDay() {
        TestBackend.signIn("1");
        BonusActivity bonus = open(R.id.nav_bonuses, BonusActivity.class);
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        int done = since("completed", monday).size();
        // Only rides the driver cancelled lower the rate; with 9 done and 1 refused, 100.0 × 9 /
        // 10 gives "90%".
        long refused = since("cancelled", monday).stream().filter(ride -> ride.get("cancelled_by").getAsString().equals("driver")).count();
        RecyclerView days = bonus.findViewById(R.id.rv_show_target);
        // The adapter is set only after the answer arrives, so the wait checks for it before
        // counting rows.
        TestBackend.await(() -> days.getAdapter() != null && days.getChildCount() > 0);
        JsonObject settings = server.state.getAsJsonObject("bonus");
        assertEquals(Math.round(100.0 * done / (done + refused)) + "%", text(bonus, R.id.textView9));
        assertEquals(settings.get("required_completion_rate").getAsString() + "%", text(bonus, R.id.textView7));
        // One row per day from Monday to today inclusive, so a Wednesday gives 3 rows.
        assertEquals(monday.until(LocalDate.now()).getDays() + 1, days.getAdapter().getItemCount());
        double hours = 0;
        for (JsonObject ride : since("completed", monday)) {
            if (BackendServer.ended(ride).toLocalDate().equals(monday)) {
                // Minutes are divided by 60, so 90 minutes adds 1.5 hours; toMinutes drops
                // leftover seconds before the division.
                hours += Duration.between(LocalDateTime.parse(ride.get("start_time").getAsString(), TIME), BackendServer.ended(ride)).toMinutes() / 60.0;
            }
        }
        // The first row is this week's Monday, which is the day the hours above were summed for.
        View first = days.getChildAt(0);
        assertEquals(monday.toString(), text(first, R.id.textView2));
        assertEquals(String.format(Locale.US, "%.1f", hours), text(first, R.id.textView3));
        assertEquals("Monday", text(first, R.id.textView4));
        assertEquals(settings.get("required_hours").getAsString(), text(first, R.id.textView5));
    }

    /** Taps the switch as a finger would. */
    private static void tap(View view) {
        // Sends a down and an up 50 ms apart at a point inside the view, so the switch reacts
        // through the touch path rather than performClick.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void downgradeOptInSwitchesOnAndOff() {
        TestBackend.signIn("4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertTrue(drawer.findItem(R.id.nav_downgrade).isVisible());
        drawer.performIdentifierAction(R.id.nav_downgrade, 0);
        DowngradeService downgrade = follow(main, DowngradeService.class);
        TextView status = downgrade.findViewById(R.id.tv_status);
        // The OFF message ends with a space, and the comparison must include it.
        TestBackend.await(() -> status.getText().toString().equals("Your OPT-IN status is OFF. "));
        assertTrue(text(downgrade, R.id.tv_description).contains("ride from Mini service"));

        tap(downgrade.findViewById(R.id.switch_button));
        TestBackend.await(() -> status.getText().toString().equals("Your OPT-IN status is ON."));
        // The server stores the opt-in as the string "true".
        assertEquals("true", server.driverBy("id", "4").get("downgrade_status").getAsString());

        tap(downgrade.findViewById(R.id.switch_button));
        TestBackend.await(() -> status.getText().toString().equals("Your OPT-IN status is OFF. "));
        assertEquals("false", server.driverBy("id", "4").get("downgrade_status").getAsString());
    }

    @Test
    public void driverWithoutTargetsOrActiveBonusSeesTheEmptyScreens() {
        TestBackend.signIn("4");
        TargetActivity targets = open(R.id.nav_target, TargetActivity.class);
        // With no targets, the error layout appears and the adapter stays empty.
        awaitShown(targets.findViewById(R.id.errorLayout));
        assertEquals(0, ((RecyclerView) targets.findViewById(R.id.rv_show_target)).getAdapter().getItemCount());

        BonusActivity bonus = open(R.id.nav_bonuses, BonusActivity.class);
        // The snackbar must show the server's inactive_msg from the bonus settings exactly as
        // sent.
        TestBackend.await(() -> server.state.getAsJsonObject("bonus").get("inactive_msg").getAsString().equals(TestBackend.snackbar(bonus)));
        assertEquals(View.VISIBLE, bonus.findViewById(R.id.errorLayout).getVisibility());
        assertEquals(bonus.getString(R.string.no_bonus_incentives), text(bonus, R.id.tvNoBonus));
    }

    @Test
    public void downgradeWriteAnsweredWithAnErrorIsSentOnce() {
        TestBackend.signIn("4");
        DowngradeService downgrade = open(R.id.nav_downgrade, DowngradeService.class);
        TextView status = downgrade.findViewById(R.id.tv_status);
        TestBackend.await(() -> status.getText().toString().equals("Your OPT-IN status is OFF. "));
        // Requests to this path now get an error answer, so switching the opt-in must fail.
        server.outage = "user/driver/down-grade-service/4";
        tap(downgrade.findViewById(R.id.switch_button));
        assertEquals("Unavailable for a moment.", ((TextView) TestBackend.dialog(R.id.e_text3).findViewById(R.id.e_text3)).getText().toString());
        // Exactly one POST is recorded, so the failed write is not sent again.
        assertEquals(1, Collections.frequency(server.requests, "POST /api/user/driver/down-grade-service/4"));
        // The record never gets the field, so the error left the driver unchanged.
        assertFalse(server.driverBy("id", "4").has("downgrade_status"));
    }

    @Test
    public void expiredTokenAndMaintenanceReachTheirDialogs() {
        TestBackend.signIn("1");
        // A token the server never issued must lead to the "Token expired" dialog on the first
        // screen that makes a request.
        SharedHelper.putKey(RuntimeEnvironment.getApplication(), SharedHelper.token, "not-issued");
        open(R.id.nav_wallet, Wallet.class);
        Dialog expired = TestBackend.dialog(R.id.title_tv);
        assertEquals("Token expired", ((TextView) expired.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(BackendServer.TOKEN_EXPIRED, ((TextView) expired.findViewById(R.id.message_tv)).getText().toString());

        // Maintenance is switched on only after the wallet check, so it reaches the next screen
        // opened, the targets screen.
        server.maintenance = "Down for an upgrade until 11 PM";
        open(R.id.nav_target, TargetActivity.class);
        assertEquals("Down for an upgrade until 11 PM", ((TextView) TestBackend.dialog(R.id.e_text3).findViewById(R.id.e_text3)).getText().toString());

        // While down behind its proxy, the 503 comes with the proxy's page, not JSON.
        server.maintenance = null;
        // The 503 comes with a non-JSON page, which the app must report with its generic snackbar.
        server.proxyDown = 503;
        Wallet wallet = open(R.id.nav_wallet, Wallet.class);
        TestBackend.await(() -> "Server is not responding.".equals(TestBackend.snackbar(wallet)));
    }

    @Test
    public void maintenanceDialogShowsOnTheScreenOfTheError() {
        TestBackend.signIn("1");
        // Maintenance is on before MainActivity is even built.
        server.maintenance = "Down for an upgrade until 11 PM";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_target, 0);
        // The controller is kept so the targets screen can be destroyed before the next screen
        // opens.
        ActivityController<TargetActivity> targets = Robolectric.buildActivity(TargetActivity.class, TestBackend.nextScreen(main)).setup();
        TestBackend.await(() -> dialogOn(targets.get()));
        // With the targets screen destroyed, the bonus screen has to show a dialog of its own in
        // its own window.
        targets.pause().stop().destroy();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_bonuses, 0);
        BonusActivity bonus = follow(main, BonusActivity.class);
        TestBackend.await(() -> dialogOn(bonus));
    }

    /** Whether a server-down dialog shows in the activity's own window. */
    private static boolean dialogOn(Activity activity) {
        // Unwraps the dialog's context through ContextWrappers until it reaches the activity, so a
        // themed wrapper around the activity still counts; e_text3 marks the server-down dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && context != activity) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && dialog.findViewById(R.id.e_text3) != null && context == activity) {
                return true;
            }
        }
        return false;
    }
}
