package com.miberio.sdk.otp;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import otp.OtpGateway;

import static com.evdanix.partner.TestBackend.await;

/**
 * The README's example of a caller of the OTP library (mvn -B test -Dtest=OtpExample): starts the
 * OTP gateway stand-in, initializes OtpManager with an Activity, verifies a number through the
 * WhatsApp level, the example playing the user who types in the code that came over WhatsApp,
 * and prints what the library reports.
 */
@RunWith(RobolectricTestRunner.class)
public class OtpExample {

    /**
     * Set only from the listener. The test waits on both fields.
     */
    private boolean initialized;
    /**
     * Null until onPhoneNumberVerified runs, which is what the wait for a result checks.
     */
    private Boolean verified;

    @Test
    public void verifyANumber() throws Exception {
        OtpGateway gateway = TestGateway.start();
        Activity activity = TestGateway.activity();
        String number = "+447400123456";

        OtpManager otp = new OtpManager();
        otp.initialize("example-api-key", activity, new OtpListener() {
            @Override
            public void onNotifyUser(OtpCodes code, String message, Long timeOut) {
                System.out.println("onNotifyUser: " + code + " " + message);
                // |= keeps it true once SDK_INITIALIZED has been heard, whatever codes come later.
                initialized |= code == OtpCodes.SDK_INITIALIZED;
            }

            @Override
            public void onPhoneNumberVerified(String phoneNumber, boolean isVerified) {
                System.out.println("onPhoneNumberVerified: " + isVerified);
                verified = isVerified;
            }
        }, null);
        await(() -> initialized);

        otp.verifyPhoneNumber(number);
        // The gateway must have recorded the send and the library stored the code before
        // gateway.sent is read.
        TestGateway.awaitCode(number);
        System.out.println("WhatsApp to " + number + ": " + gateway.sent.get(number).message);
        otp.whatsAppOtpVerify(gateway.sent.get(number).code);
        await(() -> verified != null);
        System.out.println(number + (verified ? " is verified" : " is not verified"));
        otp.dispose();
    }
}
