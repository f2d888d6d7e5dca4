package com.evdanix.partner;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once for the test run and points the app at it (ServerUrl). */
public final class TestBackend {

    private static BackendServer server;

    public static BackendServer start() throws IOException {
        if (server == null) {
            // As on a device, Retrofit then answers on the main looper.
            System.setProperty("java.vm.name", "Dalvik");
            server = new BackendServer(0, "stubs/backend/seed.json");
            server.start();
            System.setProperty("evdanix.server", "127.0.0.1:" + server.port());
        }
        server.maintenance = null;
        server.tokens.clear();
        return server;
    }

    /** Runs the main looper until the condition holds; the server answers on other threads. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
