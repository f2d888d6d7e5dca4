/*
 * Walks drivers through the login, sign-up and logout screens under Robolectric, with
 * BackendServer answering the app's requests and the test reading the one-time codes it issues
 * from server.codes. Each test starts the server in setUp, drives a screen by typing into fields
 * and clicking, takes the next screen from the intent that was started, and checks both the
 * session values in SharedHelper and the records on the server. Server switches such as proxyDown,
 * maintenance and outage set up failing answers, and server.requests records the calls made.
 */
package com.evdanix.partner;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.partner.View.Activity.DriverLogin;
import com.evdanix.partner.View.Activity.MainActivity;
import com.evdanix.partner.View.Activity.OtpSignUp;
import com.evdanix.partner.View.Activity.SignUp;
import com.evdanix.partner.View.Activity.SignUpOtp;
import com.evdanix.partner.View.Activity.WaitingForApproval;
import com.evdanix.partner.helper.SharedHelper;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The way in: login, sign-up, logout and the session errors, through the screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * All three numbers are ten digits starting with 3, so they pass the number checks: APPROVED
     * signs in as driver 1, PENDING is registered and awaiting approval, and NEW is registered
     * only by the sign-up test.
     */
    private static final String APPROVED = "3001234567", PENDING = "3007654321", NEW = "3331234567";
    /**
     * Fresh for each test from setUp; codes, tokens, files and requests are read from it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    private static String key(String key) {
        // Reads the app's stored session value; tests compare it with an empty string to check a
        // cleared session.
        return SharedHelper.getKey(RuntimeEnvironment.getApplication(), key);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void awaitSnackbar(Activity activity, String text) {
        TestBackend.await(() -> text.equals(TestBackend.snackbar(activity)));
    }

    /** Enters the number on the login screen and waits for the code field. */
    private DriverLogin enterNumber(String mobile) {
        DriverLogin login = Robolectric.buildActivity(DriverLogin.class).setup().get();
        type(login, R.id.mobile_et, mobile);
        // Returns right after the click; callers wait for whatever the click leads to, such as the
        // code field or a snackbar.
        login.findViewById(R.id.next_btn).performClick();
        return login;
    }

    /** Logs in with the code that the stand-in sent to the number (the test plays the phone). */
    private Intent logIn(String mobile) {
        DriverLogin login = enterNumber(mobile);
        TestBackend.await(() -> login.findViewById(R.id.otp_layout).getVisibility() == View.VISIBLE);
        // server.codes maps a number to the code issued for it.
        type(login, R.id.otp_et, server.codes.get(mobile));
        login.findViewById(R.id.verify_btn).performClick();
        // The result is the intent of the screen that the verify click started.
        return TestBackend.nextScreen(login);
    }


    @Test
    public void approvedDriverLogsInToMainWithTheSession() {
        Intent next = logIn(APPROVED);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // server.tokens maps each issued token to a driver id, so this checks that the stored
        // token is driver 1's.
        assertEquals("1", server.tokens.get(key(SharedHelper.token)));
        assertEquals("1", key(SharedHelper.user_id));
        assertEquals("Imran", key(SharedHelper.driver_first_name));
        assertEquals("true", key(SharedHelper.loggedIn));
        // MainActivity is built from the login's intent, and its drawer header shows the first and
        // last name together.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView name = ((NavigationView) main.findViewById(R.id.nav_view))
                .getHeaderView(0).findViewById(R.id.usernameTxt);
        assertEquals("Imran Ahmed", name.getText().toString());
    }

    @Test
    public void pendingDriverWaitsForApprovalAndLogsOut() {
        Intent next = logIn(PENDING);
        assertEquals(WaitingForApproval.class.getName(), next.getComponent().getClassName());
        Activity waiting = Robolectric.buildActivity(WaitingForApproval.class, next).setup().get();
        assertEquals("pending", ((TextView) waiting.findViewById(R.id.display_msg)).getText().toString());
        waiting.findViewById(R.id.logoutBtn).performClick();
        assertEquals(DriverLogin.class.getName(), TestBackend.nextScreen(waiting).getComponent().getClassName());
        // Logging out from this screen stores False, whereas the drawer and token-expiry logouts
        // leave the value empty.
        assertEquals("False", key(SharedHelper.loggedIn));
    }

    @Test
    public void malformedNumbersShowTheirMessages() {
        // One case per rule, in order: empty, a first digit other than 3, and six digits where ten
        // are needed.
        awaitSnackbar(enterNumber(""), "Mobile number field should not be empty");
        awaitSnackbar(enterNumber("4001234567"), "Mobile number field should start with 3");
        awaitSnackbar(enterNumber("300123"), "Mobile number should be 10 characters !!");
    }

    @Test
    public void wrongCodeIsRefusedAndShown() {
        DriverLogin login = enterNumber(APPROVED);
        TestBackend.await(() -> login.findViewById(R.id.otp_layout).getVisibility() == View.VISIBLE);
        // Picks a code sure to differ from the issued one: 2222 if the server sent 1111, otherwise
        // 1111.
        type(login, R.id.otp_et, server.codes.get(APPROVED).equals("1111") ? "2222" : "1111");
        login.findViewById(R.id.verify_btn).performClick();
        awaitSnackbar(login, "Unauthorized");
        assertNull(shadowOf(login).getNextStartedActivity());
        // No token is stored after the refused code, so the value stays empty.
        assertEquals("", key(SharedHelper.token));
    }

    /** Fills the sign-up form; the pictures come from the device's picker, which the test plays. */
    private SignUp fillSignUp(Intent intent, boolean pictures) {
        SignUp signUp = Robolectric.buildActivity(SignUp.class, intent).setup().get();
        // Both spinners fill from the server, so they are awaited before any selection is made.
        TestBackend.await(() -> ((Spinner) signUp.findViewById(R.id.car_model_spinner)).getCount() > 0
                && ((Spinner) signUp.findViewById(R.id.city_spinner)).getCount() > 0);
        ((Spinner) signUp.findViewById(R.id.car_type_spinner)).setSelection(1);
        // Selecting car type 1 refills the model spinner, so the wait holds until the expected
        // model is selected.
        TestBackend.await(() -> "Toyota Corolla".equals(((Spinner) signUp.findViewById(R.id.car_model_spinner)).getSelectedItem()));
        ((Spinner) signUp.findViewById(R.id.city_spinner)).setSelection(1);
        type(signUp, R.id.first_name_et, "Kamran");
        type(signUp, R.id.last_name_et, "Akmal");
        type(signUp, R.id.email_et, "kamran@example.com");
        type(signUp, R.id.cnic_et, "4210155544433");
        type(signUp, R.id.car_number_et, "BFK-221");
        int[] pictureViews = {R.id.profile_pic_iv, R.id.cnic_front_iv, R.id.cnic_back_iv, R.id.registration_iv, R.id.licence_iv};
        // With pictures false the loop body never runs, leaving every picture unchosen for the
        // validation test.
        for (int i = 0; pictures && i < pictureViews.length; i++) {
            Uri uri = Uri.parse("content://picker/picked/" + i);
            byte[] image = ("picture " + i).getBytes();
            // Each content URI gets its own bytes, picture 0 to picture 4 in the order of
            // pictureViews, so the licence, which is last, reads back as picture 4.
            shadowOf(signUp.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(image));
            signUp.findViewById(pictureViews[i]).performClick();
            // The image view's click starts a picker for a result; answering it with RESULT_OK and
            // the URI as data hands the picture to the form.
            ShadowActivity.IntentForResult picker = shadowOf(signUp).getNextStartedActivityForResult();
            shadowOf(signUp).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        }
        return signUp;
    }

    @Test
    public void newNumberSignsUpAndWaitsForApproval() {
        Intent otpSignUp = TestBackend.nextScreen(enterNumber(NEW));
        assertEquals(OtpSignUp.class.getName(), otpSignUp.getComponent().getClassName());
        Activity mobileStep = Robolectric.buildActivity(OtpSignUp.class, otpSignUp).setup().get();
        mobileStep.findViewById(R.id.signup_next_btn).performClick();
        Intent codeIntent = TestBackend.nextScreen(mobileStep);
        assertEquals(SignUpOtp.class.getName(), codeIntent.getComponent().getClassName());
        Activity codeStep = Robolectric.buildActivity(SignUpOtp.class, codeIntent).setup().get();
        // The code is issued once the code step opens, so the test waits for it before typing.
        TestBackend.await(() -> server.codes.containsKey(NEW));
        type(codeStep, R.id.signup_otp_et, server.codes.get(NEW));
        codeStep.findViewById(R.id.signup_verify_btn).performClick();
        Intent form = TestBackend.nextScreen(codeStep);
        assertEquals(SignUp.class.getName(), form.getComponent().getClassName());

        SignUp signUp = fillSignUp(form, true);
        // A click toggles the checkbox, so one click checks it.
        signUp.findViewById(R.id.terms_cb).performClick();
        signUp.findViewById(R.id.sign_up_btn).performClick();
        assertEquals(WaitingForApproval.class.getName(), TestBackend.nextScreen(signUp).getComponent().getClassName());
        JsonObject driver = server.driverBy("mobile_number", NEW);
        assertEquals("pending", driver.get("status").getAsString());
        // These ids are what the server records for the index-1 choices of car type, model and
        // city made in fillSignUp.
        assertEquals("2", driver.get("service_id").getAsString());
        assertEquals("3", driver.get("vehicle_id").getAsString());
        assertEquals("2", driver.get("city_id").getAsString());
        // server.files maps a stored file name to its contents, so the licence upload is traced
        // back to the bytes given for the fifth picture.
        assertEquals("picture 4", server.files.get(driver.getAsJsonObject("documents").get("file_licence").getAsString()));

        // Logging in again after sign-up still leads to the waiting screen, with status pending as
        // an extra.
        Intent afterLogin = logIn(NEW);
        assertEquals(WaitingForApproval.class.getName(), afterLogin.getComponent().getClassName());
        assertEquals("pending", afterLogin.getStringExtra("status"));
    }

    @Test
    public void signUpFormChecksAndRegisteredNumbers() {
        // The sign-up number is a registered one, so a form that passes every local check is still
        // refused by the server.
        SharedHelper.putKey(RuntimeEnvironment.getApplication(), SharedHelper.driver_signUp_mobile_no, PENDING);
        SignUp signUp = fillSignUp(new Intent(), false);
        // The checks are met one at a time in this order: profile picture, email, terms, then the
        // server's answer.
        signUp.findViewById(R.id.sign_up_btn).performClick();
        awaitSnackbar(signUp, "Please Choose Profile Picture");

        signUp = fillSignUp(new Intent(), true);
        type(signUp, R.id.email_et, "");
        signUp.findViewById(R.id.sign_up_btn).performClick();
        awaitSnackbar(signUp, "Email Should not be Empty");

        type(signUp, R.id.email_et, "kamran@example.com");
        signUp.findViewById(R.id.sign_up_btn).performClick();
        awaitSnackbar(signUp, "Please agree, terms and conditions");

        signUp.findViewById(R.id.terms_cb).performClick();
        signUp.findViewById(R.id.sign_up_btn).performClick();
        awaitSnackbar(signUp, "This number is already registered. Please login.");
        // There are still four drivers: the refused sign-up added no record.
        assertEquals(4, server.array("drivers").size());

        // A proxy in front of the server answers with its own page, not JSON: the form still hears.
        server.proxyDown = 502;
        // With proxyDown at 502 the answer is not JSON, and the form is expected to show its
        // fallback message; setting it to zero switches this off again.
        signUp.findViewById(R.id.sign_up_btn).performClick();
        awaitSnackbar(signUp, "Server is not responding.");
        server.proxyDown = 0;

        // The sign-up code step refuses a registered number too.
        Activity codeStep = Robolectric.buildActivity(SignUpOtp.class, new Intent().putExtra("mobile", APPROVED)).setup().get();
        // Built with the registered APPROVED number as its extra, the code step shows the refusal
        // and no code is issued.
        awaitSnackbar(codeStep, "This number is already registered. Please login.");
        assertNull(server.codes.get(APPROVED));
    }

    /** Starts the main screen with this token and presses "Go online", an authorized call. */
    private MainActivity goOnlineWith(String token) {
        TestBackend.signIn("1");
        // A null token keeps the one that signIn stored; any other value overwrites it.
        if (token != null) {
            SharedHelper.putKey(RuntimeEnvironment.getApplication(), SharedHelper.token, token);
        }
        // Both location permissions are granted before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.offline_go_online_btn).performClick();
        return main;
    }

    @Test
    public void tokenNotIssuedGetsTheExpiredDialogWhoseOkLogsOut() {
        MainActivity main = goOnlineWith("not-issued");
        Dialog dialog = TestBackend.dialog(R.id.title_tv);
        assertEquals("Token expired", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(BackendServer.TOKEN_EXPIRED, ((TextView) dialog.findViewById(R.id.message_tv)).getText().toString());
        // The dialog's close button ends the session: the login screen starts and loggedIn is
        // cleared to empty.
        dialog.findViewById(R.id.bt_close).performClick();
        assertEquals(DriverLogin.class.getName(), TestBackend.nextScreen(main).getComponent().getClassName());
        assertEquals("", key(SharedHelper.loggedIn));
    }

    @Test
    public void suspendedAccountGetsTheSuspendedTitle() {
        // The status is changed on the server record itself, before the authorized call is made.
        server.driverBy("id", "1").addProperty("status", "suspended");
        goOnlineWith(null);
        Dialog dialog = TestBackend.dialog(R.id.title_tv);
        assertEquals("Account suspended", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(BackendServer.SUSPENDED, ((TextView) dialog.findViewById(R.id.message_tv)).getText().toString());
    }

    @Test
    public void maintenanceShowsTheServersMessageOnLogin() {
        // The maintenance text is expected word for word in the login error dialog.
        server.maintenance = "Down for an upgrade until 11 PM";
        enterNumber(APPROVED);
        TextView text = TestBackend.dialog(R.id.e_text3).findViewById(R.id.e_text3);
        assertEquals("Down for an upgrade until 11 PM", text.getText().toString());
    }

    @Test
    public void codeRequestAnsweredWithAnErrorIsSentOnce() {
        // outage names the path that answers with an error.
        server.outage = "user/auth/send-driver-otp";
        enterNumber(APPROVED);
        TextView text = TestBackend.dialog(R.id.e_text3).findViewById(R.id.e_text3);
        assertEquals("Unavailable for a moment.", text.getText().toString());
        // Exactly one POST reaches the server, so the failed request is not retried, and no code
        // is recorded.
        assertEquals(1, Collections.frequency(server.requests, "POST /api/user/auth/send-driver-otp"));
        assertFalse(server.codes.containsKey(APPROVED));
    }

    @Test
    public void drawerLogoutGoesOfflineAndEndsTheSession() {
        TestBackend.signIn("1");
        // The driver is marked online first so that the logout can be seen setting it offline.
        server.driverBy("id", "1").addProperty("online_status", "online");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        ((AlertDialog) TestBackend.dialog(android.R.id.button1)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog's positive button starts the login screen; the server update is
        // awaited separately, since it is not assumed to be done by then.
        assertEquals(DriverLogin.class.getName(), TestBackend.nextScreen(main).getComponent().getClassName());
        TestBackend.await(() -> server.driverBy("id", "1").get("online_status").getAsString().equals("offline"));
        assertEquals("", key(SharedHelper.loggedIn));
        // Locally, the online status becomes offline and loggedIn is cleared.
        assertEquals("offline", key(SharedHelper.online_status));
    }
}
