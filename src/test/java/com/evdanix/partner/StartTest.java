package com.evdanix.partner;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evdanix.partner.View.Activity.DriverLogin;
import com.evdanix.partner.View.Activity.MainActivity;
import com.evdanix.partner.View.Activity.Splash;
import com.evdanix.partner.helper.SharedHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: Splash loads the settings from the server and routes the driver. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    private Intent startSplash(Activity[] splash) {
        splash[0] = Robolectric.buildActivity(Splash.class).setup().get();
        TestBackend.await(() -> shadowOf(splash[0]).peekNextStartedActivity() != null);
        return shadowOf(splash[0]).getNextStartedActivity();
    }

    @Test
    public void newDriverIsSentToLoginWithSettingsStored() {
        Intent next = startSplash(new Activity[1]);
        assertEquals(DriverLogin.class.getName(), next.getComponent().getClassName());
        assertEquals("30", SharedHelper.getKey(RuntimeEnvironment.getApplication(), SharedHelper.rideRequestTimer));
    }

    @Test
    public void loggedInDriverIsSentToMain() {
        SharedHelper.putKey(RuntimeEnvironment.getApplication(), SharedHelper.loggedIn, "true");
        SharedHelper.putKey(RuntimeEnvironment.getApplication(), SharedHelper.status, "approved");
        Intent next = startSplash(new Activity[1]);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void maintenanceShowsTheServerDownDialog() {
        server.maintenance = "Back at 10 PM";
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        TestBackend.await(() -> {
            TextView text = splash.getWindow() == null ? null : findText(splash);
            return text != null;
        });
        assertTrue(findText(splash).isShown());
    }

    private static TextView findText(Activity activity) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView text = dialog.findViewById(R.id.e_text3);
        return text != null && "Back at 10 PM".contentEquals(text.getText()) ? text : null;
    }
}
