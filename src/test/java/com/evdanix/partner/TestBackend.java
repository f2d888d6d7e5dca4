package com.evdanix.partner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evdanix.partner.helper.SharedHelper;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.RideSocket;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend and socket.io stand-ins once for the test run, points the app at them (ServerUrl) and trusts their certificate. */
public final class TestBackend {

    /**
     * One server for the whole JVM, shared by all tests.
     */
    private static BackendServer server;

    public static BackendServer start() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port.
            server = new BackendServer(0, "stubs/backend/seed.json");
            server.start();
            // The app builds its server address from this property.
            System.setProperty("evdanix.server", "127.0.0.1:" + server.port());
            // The stand-ins serve TLS with their own certificate: the app's connections trust it as a device would a CA's.
            System.setProperty("javax.net.ssl.trustStore", BackendServer.TRUSTSTORE.toAbsolutePath().toString());
            System.setProperty("javax.net.ssl.trustStorePassword", BackendServer.STORE_PASSWORD);
            int socketPort;
            // A free port is found by binding port 0 and releasing it before the socket server
            // binds it.
            try (ServerSocket free = new ServerSocket(0)) {
                socketPort = free.getLocalPort();
            }
            // netty takes a "Dalvik" VM for Android, where it can't serve: it starts without that name.
            System.clearProperty("java.vm.name");
            new RideSocket(server, socketPort).start();
            // The app's socket address, set the same way as the server's.
            System.setProperty("evdanix.socket", "127.0.0.1:" + socketPort);
            // As on a device, Retrofit then answers on the main looper.
            System.setProperty("java.vm.name", "Dalvik");
        }
        // Every setUp calls this, so the server is reset before each test.
        server.reset();
        return server;
    }

    /** Leaves the session that the login screen leaves for this seeded driver, with a token the stand-in issued. */
    public static void signIn(String driverId) {
        Context context = RuntimeEnvironment.getApplication();
        JsonObject driver = server.driverBy("id", driverId);
        SharedHelper.putKey(context, SharedHelper.token, server.issueToken(driver));
        SharedHelper.putKey(context, SharedHelper.user_id, driverId);
        SharedHelper.putKey(context, SharedHelper.driver_first_name, driver.get("first_name").getAsString());
        SharedHelper.putKey(context, SharedHelper.driver_last_name, driver.get("last_name").getAsString());
        SharedHelper.putKey(context, SharedHelper.driver_email, driver.get("email").getAsString());
        SharedHelper.putKey(context, SharedHelper.driver_profile_pic, driver.get("profile_pic").getAsString());
        SharedHelper.putKey(context, SharedHelper.downgradeable, driver.get("downgradeable").getAsString());
        SharedHelper.putKey(context, SharedHelper.status, driver.get("status").getAsString());
        // Sessions start offline. Tests that need the driver online set it afterwards.
        SharedHelper.putKey(context, SharedHelper.online_status, "offline");
        SharedHelper.putKey(context, SharedHelper.loggedIn, "true");
    }

    /** Waits for the next screen of the app that the activity starts (intents to other apps are passed over). */
    public static Intent nextScreen(Activity activity) {
        await(() -> {
            Intent next;
            // An intent with no component is aimed at another app, such as the dialer, and is
            // dropped.
            while ((next = shadowOf(activity).peekNextStartedActivity()) != null && next.getComponent() == null) {
                shadowOf(activity).getNextStartedActivity();
            }
            return next != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the showing dialog that holds the view. */
    public static Dialog dialog(int viewId) {
        Dialog[] found = new Dialog[1];
        await(() -> {
            // This list keeps dialogs that have since been dismissed, so isShowing is checked too.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The text of the snackbar that the activity shows last, or null. */
    public static String snackbar(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Runs the main looper until the condition holds; the server answers on other threads. The
     * looper's clock goes on with the real one, so animations and delayed work run as on a device.
     */
    public static void await(BooleanSupplier condition) {
        // The condition gets at most 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs main-looper tasks that fall due in the next 20 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // The real sleep keeps the looper's clock in step with the wall clock and gives
                // the server threads time to answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
