/*
 * Robolectric tests that drive OtpManager against a local OtpGateway, which TestGateway.start
 * resets before every test. The gateway's fields steer each case: paths listed in down fail,
 * revoked refuses credentials, scopes switches on the permission levels, tokens holds issued
 * tokens and sent holds the last code sent to each number. Every test compares heard.toString()
 * with the whole expected sequence, so a missing, extra or reordered notification fails it. A test
 * initializes first, waits for SDK_INITIALIZED, then verifies a number and answers with the code
 * from sent, an SMS broadcast or a permission result, and tearDown disposes the manager.
 */
package com.miberio.sdk.otp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import otp.OtpGateway;

import static com.evdanix.partner.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * OtpManager against the OTP gateway stand-in. What the listener hears is kept in order: codes by
 * name, RETRYING_NEXT_OTP by the level it starts, and "verified <result>".
 */
@RunWith(RobolectricTestRunner.class)
public class OtpManagerTest {

    private static final String UK = "+447400123456";
    private static final String PK = "+923001234567";

    /**
     * JUnit makes a new test instance per test, so each test gets a fresh manager.
     */
    private final OtpManager manager = new OtpManager();
    /**
     * Callbacks add here while the test thread polls it through await; a copy-on-write list lets
     * contains and toString iterate while an add happens.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private volatile String verifiedNumber;
    private final OtpListener listener = new OtpListener() {
        @Override
        public void onNotifyUser(OtpCodes code, String message, Long timeOut) {
            heard.add(code == OtpCodes.RETRYING_NEXT_OTP ? message : code.name());
        }

        @Override
        public void onPhoneNumberVerified(String phoneNumber, boolean isVerified) {
            heard.add("verified " + isVerified);
            verifiedNumber = phoneNumber;
        }
    };
    private OtpGateway gateway;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Besides resetting the gateway, start sets scopes to app_non-permission, so permission
        // levels stay off unless a test adds app_permission.
        gateway = TestGateway.start();
        activity = TestGateway.activity();
    }

    @After
    public void tearDown() {
        // Also runs after tests that have already disposed, so the manager is disposed twice
        // there.
        manager.dispose();
    }

    private void initialize() {
        manager.initialize("api-key", activity, listener, null);
        await(() -> heard.contains("SDK_INITIALIZED"));
    }

    /** An SMS as the SMS Retriever broadcasts it (Play services holds the permission it asks of senders). */
    private void deliverSms(String message) {
        // The broadcast is sent from the app itself, so the app has to hold the permission that
        // the retriever's senders are asked for.
        shadowOf(activity.getApplication()).grantPermissions("com.google.android.gms.auth.api.phone.permission.SEND");
        activity.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message));
    }

    @Test
    public void initializeGetsATokenFromTheGateway() {
        initialize();
        assertEquals("[SDK_INITIALIZED]", heard.toString());
        // Initializing fetches exactly one token.
        assertEquals(1, gateway.tokens.size());
    }

    @Test
    public void initializeAndVerifyRefuseWhatTheyCheck() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the first initialize reports NO_INTERNET; the network is restored
        // at once so the next call gets past that check.
        shadowOf(cm).setActiveNetworkInfo(null);
        manager.initialize("api-key", activity, listener, null);
        shadowOf(cm).setActiveNetworkInfo(network);
        manager.initialize(" ", activity, listener, null);
        assertEquals("[NO_INTERNET, INVALID_SDK_API_KEY]", heard.toString());
        assertTrue(gateway.tokens.isEmpty());

        initialize();
        // A number too short to be valid is refused at once with INVALID_PHONE_NUMBER, with no
        // wait.
        manager.verifyPhoneNumber("+4412");
        assertEquals("[NO_INTERNET, INVALID_SDK_API_KEY, SDK_INITIALIZED, INVALID_PHONE_NUMBER]", heard.toString());
    }

    @Test
    public void refusedTokenLeavesTheSdkUninitialized() {
        // The token request fails, so initialize reports NETWORK_ERROR and the later verify is met
        // with SDK_NOT_INITIALIZED.
        gateway.down.add("oauth2/token");
        manager.initialize("api-key", activity, listener, null);
        await(() -> !heard.isEmpty());
        manager.verifyPhoneNumber(UK);
        assertEquals("[NETWORK_ERROR, SDK_NOT_INITIALIZED]", heard.toString());
    }

    @Test
    public void whatsAppLevelVerifiesTheCodeTheUserTypes() {
        initialize();
        manager.verifyPhoneNumber(UK);
        // The code the gateway sent is handed back as if the user had typed it; awaitCode returns
        // once the library holds that same code.
        manager.whatsAppOtpVerify(TestGateway.awaitCode(UK));
        await(() -> heard.contains("verified true"));
        assertEquals("[SDK_INITIALIZED, WHATSAPP_SMS, verified true]", heard.toString());
        assertEquals(UK, verifiedNumber);
    }

    @Test
    public void smsLevelVerifiesTheRetrievedSmsAndTheNextNumberStartsOver() {
        initialize();
        manager.verifyPhoneNumber(PK);
        TestGateway.awaitCode(PK);
        // Delivers the gateway's message in full, as the retriever would pass it on.
        deliverSms(gateway.sent.get(PK).message);
        await(() -> heard.contains("verified true"));
        assertEquals("[SDK_INITIALIZED, MTSMS, verified true]", heard.toString());
        // Another number, with no cancelOtp between: a new chain from its first level.
        manager.verifyPhoneNumber(UK);
        manager.whatsAppOtpVerify(TestGateway.awaitCode(UK));
        // Five entries: the second number adds its own WHATSAPP_SMS and a second "verified true".
        await(() -> heard.size() == 5);
        assertEquals("[SDK_INITIALIZED, MTSMS, verified true, WHATSAPP_SMS, verified true]", heard.toString());
    }

    @Test
    public void smsWithTheCodeOnItsLastLineIsVerified() {
        initialize();
        manager.verifyPhoneNumber(PK);
        TestGateway.awaitCode(PK);
        String message = gateway.sent.get(PK).message;
        // Only the text before the first newline is delivered, so the gateway's message must
        // contain a newline here and the SMS received is a single line.
        deliverSms(message.substring(0, message.indexOf('\n')));
        await(() -> heard.contains("verified true"));
        assertEquals("[SDK_INITIALIZED, MTSMS, verified true]", heard.toString());
    }

    @Test
    public void wrongCodeMovesOnAndAnExhaustedChainEndsUnverified() {
        // With sms/from down, the MTSMS level fails once it is reached.
        gateway.down.add("sms/from");
        initialize();
        manager.verifyPhoneNumber(UK);
        String code = TestGateway.awaitCode(UK);
        manager.whatsAppOtpVerify("12");
        // A six-digit code sure to differ from the sent one: if the sent code is 000000, 111111 is
        // used instead.
        manager.whatsAppOtpVerify(code.equals("000000") ? "111111" : "000000");
        await(() -> heard.contains("NUMBER_NOT_VERIFIED"));
        // The two bad entries yield a single INVALID_OTP; the chain then moves to MTSMS, which
        // fails, and ends with NUMBER_NOT_VERIFIED.
        assertEquals("[SDK_INITIALIZED, WHATSAPP_SMS, INVALID_OTP, MTSMS, NUMBER_NOT_VERIFIED]", heard.toString());
    }

    @Test
    public void cancelOtpEndsTheSession() {
        initialize();
        manager.verifyPhoneNumber(PK);
        String code = TestGateway.awaitCode(PK);
        manager.cancelOtp();
        deliverSms(gateway.sent.get(PK).message);
        // Runs any pending main-looper work, so a late reaction to the SMS would have been
        // recorded before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        // The stored code is unchanged, so nothing new was sent after the cancel.
        assertEquals(code, gateway.sent.get(PK).code);
        // A new verification starts over at the first level.
        manager.verifyPhoneNumber(PK);
        // The second MTSMS shows the new verification starting again at the first level for PK.
        assertEquals("[SDK_INITIALIZED, MTSMS, MTSMS]", heard.toString());
    }

    @Test
    public void disposeEndsTheSession() {
        initialize();
        manager.verifyPhoneNumber(UK);
        String code = TestGateway.awaitCode(UK);
        manager.dispose();
        manager.whatsAppOtpVerify(code);
        manager.verifyPhoneNumber(UK);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[SDK_INITIALIZED, WHATSAPP_SMS]", heard.toString());
        assertEquals(code, gateway.sent.get(UK).code);
    }

    @Test
    public void theLifecycleGivenToInitializeDisposesTheSdkOnDestroy() {
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        manager.initialize("api-key", controller.get(), listener, controller.get().getLifecycle());
        await(() -> heard.contains("SDK_INITIALIZED"));
        manager.verifyPhoneNumber(UK);
        String code = TestGateway.awaitCode(UK);
        controller.pause().stop().destroy();
        manager.whatsAppOtpVerify(code);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[SDK_INITIALIZED, WHATSAPP_SMS]", heard.toString());
        assertEquals(code, gateway.sent.get(UK).code);
    }

    @Test
    public void permissionLevelsWaitForTheUsersAnswerToTheDialog() {
        gateway.scopes.add("app_permission");
        initialize();
        // Cancel: no level starts.
        manager.verifyPhoneNumber(UK);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[SDK_INITIALIZED, PERMISSION_REQUIRED]", heard.toString());
        assertTrue(gateway.sent.isEmpty());
        // Okay: the levels start with the answer to the permission request.
        manager.verifyPhoneNumber(UK);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Okay alone starts no level: the manager waits for the permission result.
        assertEquals("[SDK_INITIALIZED, PERMISSION_REQUIRED]", heard.toString());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Grants what was asked before forwarding the result, so the manager's own permission
        // checks see the permissions held.
        shadowOf(activity.getApplication()).grantPermissions(asked);
        manager.onRequestPermissionsResult(6, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TestGateway.awaitCode(UK);
        assertEquals("[SDK_INITIALIZED, PERMISSION_REQUIRED, AUTO_DETECT]", heard.toString());
        // The first level after the grant is AUTO_DETECT, and the gateway records it on the send.
        assertEquals("AUTO_DETECT", gateway.sent.get(UK).level);
    }

    @Test
    public void revokedCredentialsFailToTheCaller() {
        initialize();
        // Revoked only after initialize, so the first token is still issued and the verify is the
        // first call refused.
        gateway.revoked = true;
        // Each level is refused even after a fresh token, and the chain ends.
        manager.verifyPhoneNumber(UK);
        await(() -> heard.contains("NUMBER_NOT_VERIFIED"));
        assertEquals("[SDK_INITIALIZED, WHATSAPP_SMS, MTSMS, NUMBER_NOT_VERIFIED]", heard.toString());
        // No token: initialize reports the failure.
        manager.initialize("api-key", activity, listener, null);
        await(() -> heard.contains("NETWORK_ERROR"));
        assertEquals(1, gateway.tokens.size());
    }

    @Test
    public void failingLevelsMoveOnToTheNext() {
        // AUTO_FETCH fails at once (the SIM gives no number), the gateway refuses the flash call.
        gateway.scopes.add("app_permission");
        gateway.down.add("call/from");
        // Both permissions are held before verifying, so no dialog appears and PERMISSION_REQUIRED
        // is absent from the expected list.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        initialize();
        manager.verifyPhoneNumber(UK);
        manager.whatsAppOtpVerify(TestGateway.awaitCode(UK));
        await(() -> heard.contains("verified true"));
        assertEquals("[SDK_INITIALIZED, AUTO_DETECT, WHATSAPP_SMS, verified true]", heard.toString());
    }

    @Test
    public void expiredTokenIsRenewedAndTheCallRetried() {
        initialize();
        // The gateway forgets the token the manager holds, so the next call is refused until a new
        // one is fetched.
        gateway.tokens.clear();
        manager.verifyPhoneNumber(UK);
        TestGateway.awaitCode(UK);
        // Exactly one token afterwards: a single renewal, after which the send went through.
        assertEquals(1, gateway.tokens.size());
    }
}
