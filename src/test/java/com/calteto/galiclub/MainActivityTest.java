/*
 * Registers a new phone through the MainActivity form against the server and expects a success
 * toast and Login. It then shows that a second registration of the same phone is refused, and that
 * Login accepts that phone for an OTP.
 */
package com.calteto.galiclub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** GUIDE job 2: register a new phone, land on Login, and that phone can then ask for an OTP. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void registersNewPhoneThenLogsInWithIt() {
        AppTestSupport.server();
        MainActivity form = Robolectric.buildActivity(MainActivity.class).setup().get();
        form.nameInput.setText("Neha Gupta");
        form.phoneInput.setText("9555512345");
        form.findViewById(R.id.register).performClick();
        // Registration answers asynchronously, so the test waits for the started activity.
        AppTestSupport.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertEquals("Successfully Register !", ShadowToast.getTextOfLatestToast());

        // The same name and phone submitted again must be rejected as already registered.
        form.findViewById(R.id.register).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast().contains("already registered"));

        // Login is built from the intent the form started.
        Login login = Robolectric.buildActivity(Login.class, next).setup().get();
        login.numInput.setText("9555512345");
        login.sendOtpButton.performClick();
        AppTestSupport.waitFor(() -> !login.isPhoneValid);
        assertEquals(View.VISIBLE, login.findViewById(R.id.otpview).getVisibility());
    }
}
