/*
 * Walks Login through its phone-then-OTP flow against the server from AppTestSupport.server(). A
 * short number is refused locally, a valid one shows the OTP card, a wrong code keeps the user
 * out, and the right code stores USERNAME and TOKEN and opens Main_Screen. A stored session skips
 * the form altogether. The last test covers resetting the number, opening the support chat, and
 * the exit dialog on back.
 */
package com.calteto.galiclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.secureprefs.SecurePrefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import server.ApiStandIn;

/** GUIDE job 1: log in with phone and OTP against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String PHONE = "9123456780";

    /** Clicks Send OTP / Verify and waits for the server's answer. */
    private static void send(Login login) {
        login.sendOtpButton.performClick();
        // isPhoneValid goes false once an answer is handled, for the phone step and for right and
        // wrong codes alike, so one wait serves every send.
        AppTestSupport.waitFor(() -> !login.isPhoneValid);
    }

    @Test
    public void phoneThenOtpStoresSessionAndOpensDashboard() {
        ApiStandIn server = AppTestSupport.server();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        View otpCard = login.findViewById(R.id.otpview);

        // Nine digits are refused with a toast and no request is made, so the OTP card stays
        // hidden.
        login.numInput.setText("912345678");
        login.sendOtpButton.performClick();
        assertEquals("Enter valid 10 digit phone number", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, otpCard.getVisibility());

        login.numInput.setText(PHONE);
        send(login);
        assertEquals(View.VISIBLE, otpCard.getVisibility());
        assertEquals("Verify OTP & Login", login.sendOtpButton.getText().toString());
        // otpFor reads the code the server issued for this phone.
        String otp = server.otpFor(PHONE);

        // Picks a code sure to differ from the real one: "0000", or "1111" if the real code is
        // "0000".
        login.numInput2.setText(otp.equals("0000") ? "1111" : "0000");
        send(login);
        assertEquals("Invalid OTP. Please check and try again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A wrong code starts nothing and stores no token.
        assertNull(SecurePrefs.getSecureString("TOKEN", login));

        login.numInput2.setText(otp);
        send(login);
        assertEquals(Main_Screen.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(PHONE, SecurePrefs.getSecureString("USERNAME", login));
        // Only checks that something longer than ten characters was stored as the token.
        assertTrue(SecurePrefs.getSecureString("TOKEN", login).length() > 10);
    }

    @Test
    public void storedSessionGoesStraightToDashboard() {
        // With a stored session, Login forwards at once without contacting the server.
        AppTestSupport.storeSession(RuntimeEnvironment.getApplication());
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals(Main_Screen.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void resetLinkChatCardAndBack() {
        AppTestSupport.server();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.numInput.setText(PHONE);
        send(login);
        View reset = login.findViewById(R.id.resetnumber);
        // Reset hides both the OTP card and the reset link, and returns the phone field, empty and
        // editable, to the Send OTP step.
        reset.performClick();
        assertEquals(View.GONE, login.findViewById(R.id.otpview).getVisibility());
        assertEquals(View.GONE, reset.getVisibility());
        assertTrue(login.numInput.isEnabled());
        assertEquals("", login.numInput.getText().toString());
        assertEquals("Send OTP", login.sendOtpButton.getText().toString());

        login.whatsappCard.performClick();
        // whatsappCard opens SupportChatActivity.
        assertEquals(SupportChatActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Back asks for confirmation: the negative button leaves the screen running, and the
        // positive one finishes it.
        login.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are You Sure You Want To Exit ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // waitFor lets the dismissal run before checking that the screen is still open.
        AppTestSupport.waitFor(() -> !dialog.isShowing());
        assertTrue(!login.isFinishing());
        login.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(login::isFinishing);
    }
}
