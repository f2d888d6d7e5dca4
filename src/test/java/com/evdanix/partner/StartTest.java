/*
 * Tests Splash's start-up routing against the local backend, which each test resets through
 * TestBackend.start. startSplash builds Splash, waits until it starts another activity and returns
 * that intent, so the tests can check where a new or logged-in driver goes and that the settings
 * were stored. Two tests cover the maintenance dialog: one through the server's maintenance
 * message, one by building the dialog directly.
 */
package com.evdanix.partner;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evdanix.partner.View.Activity.DriverLogin;
import com.evdanix.partner.View.Activity.MainActivity;
import com.evdanix.partner.View.Activity.Splash;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.utils.DialogForMaintenance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: Splash loads the settings from the server and routes the driver. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    private Intent startSplash() {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Splash only routes after the server answers, so the wait polls the looper until an
        // activity has been started.
        TestBackend.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void newDriverIsSentToLoginWithSettingsStored() {
        Intent next = startSplash();
        assertEquals(DriverLogin.class.getName(), next.getComponent().getClassName());
        // The request timer the server's settings gave, stored by Splash.
        assertEquals("30", SharedHelper.getKey(RuntimeEnvironment.getApplication(), SharedHelper.rideRequestTimer));
    }

    @Test
    public void loggedInDriverIsSentToMain() {
        // A stored login with approved status sends the driver to Main instead of the login
        // screen.
        SharedHelper.putKey(RuntimeEnvironment.getApplication(), SharedHelper.loggedIn, "true");
        SharedHelper.putKey(RuntimeEnvironment.getApplication(), SharedHelper.status, "approved");
        Intent next = startSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void maintenanceShowsTheServerDownDialog() {
        // With a maintenance message set, Splash shows the dialog carrying that text.
        server.maintenance = "Back at 10 PM";
        Robolectric.buildActivity(Splash.class).setup();
        // The dialog is found among shown dialogs by its text view's id.
        TextView text = TestBackend.dialog(R.id.e_text3).findViewById(R.id.e_text3);
        assertEquals("Back at 10 PM", text.getText().toString());
    }

    @Test
    public void maintenanceDialogShowsWithItsText() {
        DialogForMaintenance maintenance = new DialogForMaintenance(Robolectric.buildActivity(Splash.class).setup().get());
        // The dialog is made first, then its text is set.
        maintenance.setMaintenanceDialog();
        maintenance.setText("Back at 10 PM");
        TextView text = TestBackend.dialog(R.id.e_text3).findViewById(R.id.e_text3);
        assertEquals("Back at 10 PM", text.getText().toString());
    }
}
