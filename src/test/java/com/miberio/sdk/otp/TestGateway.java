package com.miberio.sdk.otp;

import android.app.Activity;
import android.content.pm.Signature;

import com.miberio.sdk.otp.storage.TokenStore;

import java.io.IOException;

import otp.OtpGateway;

import static com.evdanix.partner.TestBackend.await;
import static org.robolectric.Shadows.shadowOf;

/** Starts the OTP gateway stand-in once for the test run and points the library at it (miberio.otp.server). */
public final class TestGateway {

    private static OtpGateway gateway;

    public static OtpGateway start() throws IOException {
        // Started once per JVM. Port 0 takes a free port, which port() reads back for the
        // property.
        if (gateway == null) {
            gateway = new OtpGateway(0);
            gateway.start();
            System.setProperty("miberio.otp.server", "http://127.0.0.1:" + gateway.port());
        }
        // Every start resets the gateway's state, with "app_non-permission" as the only scope, so
        // each test begins alike.
        gateway.down.clear();
        gateway.revoked = false;
        gateway.tokens.clear();
        gateway.sent.clear();
        gateway.scopes.clear();
        gateway.scopes.add("app_non-permission");
        return gateway;
    }

    /** An Activity of an app signed as an installed app is (the SMS Retriever hash comes from the signature). */
    public static Activity activity() {
        Activity activity = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[]{new Signature("308201e53082014ea00302010202")};
        return activity;
    }

    /** Waits until the library has taken the gateway's answer to the send call for this number. */
    public static String awaitCode(String number) {
        // A recorded send is not enough: the code the library stored must also match it.
        await(() -> gateway.sent.containsKey(number)
                && gateway.sent.get(number).code.equals(TokenStore.getInstance().getString("secret_code", "")));
        return gateway.sent.get(number).code;
    }
}
