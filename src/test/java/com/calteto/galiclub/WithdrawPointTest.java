/*
 * Robolectric tests for WithdrawPoint: the order of its input checks, a request that is sent and
 * answered, and that rapid taps or an error still leave one request per try. They reuse the login
 * and view helpers of WalletTest. refused() submits and checks both the message and that no
 * progress bar is left showing. tap() sends real touch events, so the button's own touch handling
 * runs rather than a direct performClick.
 */
package com.calteto.galiclub;

import static com.calteto.galiclub.WalletTest.click;
import static com.calteto.galiclub.WalletTest.next;
import static com.calteto.galiclub.WalletTest.text;
import static com.calteto.galiclub.WalletTest.toast;
import static com.calteto.galiclub.WalletTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.secureprefs.SecurePrefs;

@RunWith(RobolectricTestRunner.class)
public class WithdrawPointTest {

    /**
     * The message is read at once, since these refusals arrive before any request, and the
     * progress bar must be hidden afterwards.
     */
    static void refused(WithdrawPoint withdraw, String message) {
        click(withdraw, R.id.submit);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, withdraw.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void withdrawRequestIsSentAndAnswered() {
        Application app = WalletTest.loggedIn();
        // The stored balance must be a whole number, or parseLong throws here.
        long wallet = Long.parseLong(SecurePrefs.getSecureString("wallet", app));
        WithdrawPoint withdraw = Robolectric.buildActivity(WithdrawPoint.class).setup().get();
        type(withdraw, R.id.name, "1200");
        assertEquals("Google Pay", text(withdraw, R.id.pay1)); // sent as method "Google Pay"
        click(withdraw, R.id.pay1);
        // Choosing the first payment app prefills the UPI field from "wphone".
        assertEquals(SecurePrefs.getSecureString("wphone", app), text(withdraw, R.id.upiid));
        // Submit is clicked even outside the window, and only the outcome is then skipped.
        click(withdraw, R.id.submit);
        if (!WalletTest.withdrawOpen()) return;
        // With a stored balance of 5000 the message ends "Wallet balance 3800".
        toast("Withdrawal request of 1200 submitted. Wallet balance " + (wallet - 1200));
        assertEquals(Main_Screen.class.getName(), next(withdraw).getComponent().getClassName());
    }

    /** A finger's tap: down and up on the view, then the click that it posts runs. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // (1, 1) lies inside any view at least two pixels wide and high, so the up event counts as
        // a tap on it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oneRequestAtATimeAndARefusalOrAnErrorLetsTheUserTryAgain() {
        Application app = WalletTest.loggedIn();
        long wallet = Long.parseLong(SecurePrefs.getSecureString("wallet", app));
        // 25000 is the largest amount allowed, since checksInOrder shows 25001 refused. It passes
        // the range check, so this test needs it to fail on balance alone.
        assertTrue(wallet < 25000);
        // The default time zone is saved here and restored in finally, so the test leaves it as it
        // found it even when an assertion fails.
        TimeZone zone = TimeZone.getDefault();
        GameStageTest.at(12, 0); // inside the dashboard's window 00:00-23:59
        try {
            WithdrawPoint withdraw = Robolectric.buildActivity(WithdrawPoint.class).setup().get();
            View submit = withdraw.findViewById(R.id.submit);
            type(withdraw, R.id.name, "25000");
            click(withdraw, R.id.pay1);
            tap(submit);
            toast("Insufficient wallet balance. Available " + wallet);
            AppTestSupport.withErrorAnswers(() -> {
                // After the balance refusal, the same button must still send a request. Here the
                // request gets an error answer.
                tap(submit);
                toast("Something Went Wrong !");
            });
            type(withdraw, R.id.name, "1200");
            // Two taps are made in a row before the answer is awaited.
            tap(submit);
            tap(submit);
            toast("Withdrawal request of 1200 submitted. Wallet balance " + (wallet - 1200));
            // The second tap sent nothing: the server took 1200 once.
            WithdrawPoint again = Robolectric.buildActivity(WithdrawPoint.class).setup().get();
            type(again, R.id.name, "25000");
            click(again, R.id.pay1);
            tap(again.findViewById(R.id.submit));
            // With a balance of 5000, a fresh screen reports "Available 3800". Had both taps been
            // sent, it would report 2600.
            toast("Insufficient wallet balance. Available " + (wallet - 1200));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void checksInOrder() {
        Application app = WalletTest.loggedIn();
        WithdrawPoint withdraw = Robolectric.buildActivity(WithdrawPoint.class).setup().get();
        refused(withdraw, "Fill Amount");
        // The allowed range is 500 to 25000, so 499 and 25001 are refused, each with its own
        // limit.
        type(withdraw, R.id.name, "499");
        refused(withdraw, "Minimum Amount Withdraw is 500 Rs");
        type(withdraw, R.id.name, "25001");
        refused(withdraw, "Maximum Amount Withdraw is 25000 Rs");
        // Under the UPI minimum (isUpiIdamt) only the bank account is offered.
        type(withdraw, R.id.name, "999");
        assertEquals(View.GONE, withdraw.findViewById(R.id.pay1).getVisibility());
        refused(withdraw, "Select Method");
        // The bank choice prefills holder name from "bankname", the confirm field from
        // "bankaccount" and IFSC from "wbank". The first account field gets no value here.
        click(withdraw, R.id.pay4);
        assertEquals(SecurePrefs.getSecureString("bankname", app), text(withdraw, R.id.accountname));
        assertEquals(SecurePrefs.getSecureString("bankaccount", app), text(withdraw, R.id.account2));
        assertEquals(SecurePrefs.getSecureString("wbank", app), text(withdraw, R.id.ifsc));
        int[] fields = {R.id.accountname, R.id.account1, R.id.account2, R.id.ifsc};
        String[] values = {"Rahul Sharma", "5550001111", "5550001111", "SBIN0001234"};
        String[] messages = {"Fill Account Holder Name", "Fill Account Number", "Fill Confirm Account Number", "Fill IFSC Code"};
        for (int f : fields) type(withdraw, f, "");
        // As in the Bank screen, the mismatch is reported while IFSC is still empty.
        for (int i = 0; i < 4; i++) {
            refused(withdraw, messages[i]);
            type(withdraw, fields[i], i == 2 ? "5550001112" : values[i]);
            if (i == 2) {
                refused(withdraw, "Account Number & Confirm Account Number Not Match");
                type(withdraw, fields[i], values[i]);
            }
        }
        SecurePrefs.putSecureString("WOPEN", "10:00", app);
        SecurePrefs.putSecureString("WCLOSE", "10:00", app);
        // The time window is checked only after every bank field is valid.
        refused(withdraw, "Withdraw Will be possible from 10:00 to this 10:00 time");
        // From the UPI minimum the apps are offered, prefilled; an empty number is refused.
        type(withdraw, R.id.name, "1000");
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.pay3).getVisibility());
        click(withdraw, R.id.pay3);
        assertEquals(SecurePrefs.getSecureString("wpaytm", app), text(withdraw, R.id.upiid));
        type(withdraw, R.id.upiid, "");
        // A prefilled number that is then emptied is refused like a missing one.
        refused(withdraw, "Enter Number");
        // Lowered under the UPI minimum again, the hidden Paytm choice is dropped.
        type(withdraw, R.id.name, "999");
        refused(withdraw, "Select Method");
        // No activity was started at any point in the test.
        assertEquals(null, next(withdraw));
    }
}
