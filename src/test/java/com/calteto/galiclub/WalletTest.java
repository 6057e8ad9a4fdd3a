/*
 * Robolectric tests that drive the wallet screens through their views and check what they show,
 * which activity each one starts, which toast appears and what ends up in SecurePrefs. Every test
 * begins with loggedIn(), then builds one screen and clicks or types into it. Checks that run on
 * the device alone read the latest toast at once, while answers after a submit are awaited with
 * toast(). Error paths are run inside AppTestSupport.withErrorAnswers. WithdrawPointTest imports
 * the static helpers here.
 */
package com.calteto.galiclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.secureprefs.SecurePrefs;
import com.calteto.galiclub.model.PaymentResponseData;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /** A logged-in start after the dashboard has stored its settings. */
    static Application loggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        // The session is stored before Main_Screen is built, so the dashboard starts in its
        // logged-in state.
        AppTestSupport.storeSession(app);
        Robolectric.buildActivity(Main_Screen.class).setup();
        // Later reads of keys such as "wallet", "email", "WOPEN" and "bankname" come straight from
        // SecurePrefs, so the test waits here until the dashboard has written "MD".
        AppTestSupport.waitFor(() -> SecurePrefs.getSecureString("MD", app) != null);
        while (shadowOf(app).getNextStartedActivity() != null) ; // the dashboard's own starts
        return app;
    }

    /** Whether now is strictly inside the dashboard's withdraw window 00:00-23:59. */
    static boolean withdrawOpen() {
        // The "HH:mm" text of the current time is compared as a string. At 12:00 the result is
        // true. At exactly 00:00 or 23:59 it is false, and tests use that to skip checks whose
        // outcome depends on the clock at those boundary minutes.
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        return !now.equals("00:00") && !now.equals("23:59");
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Robolectric removes the intent it returns, so two calls give two different starts. The
     * result is null once nothing is left.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The helper waits until the latest toast equals the text, so it suits messages that arrive
     * after the click returns. It does not prove that no other toast came before.
     */
    static void toast(String text) {
        AppTestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setText also notifies the field's TextWatchers, which WithdrawPointTest relies on when a new
     * amount shows or hides payment choices.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void walletShowsBalanceAndOpensItsScreens() {
        Application app = loggedIn();
        Wallet wallet = Robolectric.buildActivity(Wallet.class).setup().get();
        // The label is built from the stored balance, so a stored "500" must show as "Available
        // Amount 500 INR".
        assertEquals("Available Amount " + SecurePrefs.getSecureString("wallet", app) + " INR", text(wallet, R.id.text));
        click(wallet, R.id.addfund);
        assertEquals(AddPoint.class.getName(), next(wallet).getComponent().getClassName());
        click(wallet, R.id.card3);
        assertEquals(WithdrawStatement.class.getName(), next(wallet).getComponent().getClassName());
        click(wallet, R.id.card4);
        // Whether card4 opens WithdrawPoint depends on the time of day, so the start is only
        // checked inside the window.
        if (withdrawOpen()) assertEquals(WithdrawPoint.class.getName(), next(wallet).getComponent().getClassName());
        int[] cards = {R.id.card5, R.id.card6, R.id.card7};
        // The three cards open PaymentPage in order with "appid" "1", "2" and "3": card5, where i
        // is 0, gives "1".
        for (int i = 0; i < 3; i++) {
            click(wallet, cards[i]);
            Intent page = next(wallet);
            assertEquals(PaymentPage.class.getName(), page.getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), page.getStringExtra("appid"));
        }
        // With the opening and closing times both set to "10:00", the test expects a refusal
        // whatever the clock says, with both times named in the toast.
        SecurePrefs.putSecureString("WOPEN", "10:00", app);
        SecurePrefs.putSecureString("WCLOSE", "10:00", app);
        click(wallet, R.id.card4);
        assertEquals("Withdraw Will be possible from 10:00 to this 10:00 time", ShadowToast.getTextOfLatestToast());
        // This holds only because every earlier start was already taken by next().
        assertEquals(null, next(wallet));
    }

    @Test
    public void paymentPageSavesTheChosenNumber() {
        Application app = loggedIn();
        Intent intent = new Intent(app, PaymentPage.class).putExtra("nameapp", "Add Google Pay").putExtra("appid", "3");
        PaymentPage page = Robolectric.buildActivity(PaymentPage.class, intent).setup().get();
        assertEquals("Add Google Pay", text(page, R.id.name));
        // The number is checked for being empty before its length, so an empty field gives "Enter
        // Number" and not the ten-digit message.
        type(page, R.id.number, "");
        click(page, R.id.submit);
        assertEquals("Enter Number", ShadowToast.getTextOfLatestToast());
        // Five digits pass the empty check but fail the length check.
        type(page, R.id.number, "99887");
        click(page, R.id.submit);
        assertEquals("Enter valid 10 digit number", ShadowToast.getTextOfLatestToast());
        type(page, R.id.number, "9988776655");
        click(page, R.id.submit);
        toast("Updated Google Pay successfully");
        // With "appid" "3", the accepted number is stored under "GPAY".
        assertEquals("9988776655", SecurePrefs.getSecureString("GPAY", app));
    }

    @Test
    public void statementsHistoriesAndNotificationsListTheirRows() {
        Application app = loggedIn();
        WithdrawStatement statement = Robolectric.buildActivity(WithdrawStatement.class).setup().get();
        RecyclerView rows = statement.findViewById(R.id.recycler_view);
        // The adapter is set only once the rows have arrived, so a non-null adapter is the sign
        // that loading finished.
        AppTestSupport.waitFor(() -> rows.getAdapter() != null);
        assertTrue(rows.getAdapter().getItemCount() >= 2);

        // History's titles: the "type" extra, "Bid History" -> Market History (bids: the brand's), "xyz" -> Winner List.
        String[][] cases = {{"Winning History", "winning", null, "Winning History"}, {"Bid History", "bid", null, "Market History"},
                {"Bid History", "bids", null, "SUPER777 MATKA History"}, {"", null, "0", "Winner List"}};
        // Each row holds the "type", "types" and "xyz" extras, then the expected title. A null
        // column still puts the key in the intent, with a null value.
        for (String[] c : cases) {
            Intent intent = new Intent(app, History.class).putExtra("type", c[0]).putExtra("types", c[1]).putExtra("xyz", c[2]);
            History history = Robolectric.buildActivity(History.class, intent).setup().get();
            assertEquals(c[3], text(history, R.id.name));
            RecyclerView list = history.findViewById(R.id.recycler_view);
            AppTestSupport.waitFor(() -> list.getAdapter() != null);
            // The expected title is the assertion message, so a failure names the case.
            assertTrue(c[3], list.getAdapter().getItemCount() >= 1);
        }

        ArrayList<PaymentResponseData> notes = new ArrayList<>();
        notes.add(new PaymentResponseData("", "Notice", "Withdrawals open at 10", "01 Mar 2024", "09:00 AM"));
        // The notes are passed in the "list" extra.
        TransferPoint transfer = Robolectric.buildActivity(TransferPoint.class, new Intent(app, TransferPoint.class).putExtra("list", notes)).setup().get();
        // The count is read right after setup, with no wait, because the rows come from the intent
        // and not from a download.
        assertEquals(1, ((RecyclerView) transfer.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.GONE, transfer.findViewById(R.id.empty).getVisibility());

        // An HTTP error answer ends the loading with no list.
        AppTestSupport.withErrorAnswers(() -> {
            WithdrawStatement down = Robolectric.buildActivity(WithdrawStatement.class).setup().get();
            // A hidden progress view is the sign that the failed load has ended.
            AppTestSupport.waitFor(() -> down.findViewById(R.id.progress).getVisibility() == View.GONE);
            History history = Robolectric.buildActivity(History.class, new Intent(app, History.class).putExtra("type", "Winning History")
                    .putExtra("types", "winning")).setup().get();
            toast("Something Went Wrong !");
            assertEquals(View.GONE, history.findViewById(R.id.progress).getVisibility());
            // After the error no adapter is ever set.
            assertNull(((RecyclerView) down.findViewById(R.id.recycler_view)).getAdapter());
        });
    }

    @Test
    public void bankChecksItsFieldsInOrderAndStoresOnlyOnSuccess() {
        Application app = loggedIn();
        Bank bank = Robolectric.buildActivity(Bank.class).setup().get();
        int[] fields = {R.id.accountname, R.id.account1, R.id.account2, R.id.ifsc};
        String[] values = {"Rahul Sharma", "5550001111", "5550001111", "HDFC0000123"};
        String[] messages = {"Fill Account Holder Name", "Fill Account Number", "Fill Confirm Account Number", "Fill IFSC Code"};
        // All four fields are emptied first, so the first submit stops at the first field.
        for (int f : fields) type(bank, f, "");
        // Each pass submits, expects the message for the first empty field, then fills that field.
        // At i == 2 the confirm field gets a number that differs in its last digit. The mismatch
        // is reported while IFSC is still empty, so the match check runs before the IFSC check.
        for (int i = 0; i < 4; i++) {
            click(bank, R.id.submit);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            type(bank, fields[i], i == 2 ? "5550001112" : values[i]);
            if (i == 2) {
                click(bank, R.id.submit);
                assertEquals("Account Number & Confirm Account Number Not Match", ShadowToast.getTextOfLatestToast());
                type(bank, fields[i], values[i]);
            }
        }
        // The real token is kept so it can be put back after the expired-session case.
        String token = SecurePrefs.getSecureString("TOKEN", app);
        SecurePrefs.putSecureString("TOKEN", "expired", app);
        click(bank, R.id.submit);
        toast("Session expired. Please login again.");
        // A rejected session stores nothing, and "ACCOUNT" is still null, as it was before the
        // test.
        assertEquals(null, SecurePrefs.getSecureString("ACCOUNT", app));
        SecurePrefs.putSecureString("TOKEN", token, app);
        click(bank, R.id.submit);
        toast("Updated account holder, account number, IFSC successfully");
        assertEquals("5550001111", SecurePrefs.getSecureString("ACCOUNT", app));
        AppTestSupport.withErrorAnswers(() -> {
            click(bank, R.id.submit);
            toast("Something Went Wrong !");
        });
    }

    @Test
    public void profileChecksAndSavesNameAndEmail() {
        Application app = loggedIn();
        // The support address is read before the profile is saved, so the test can show the save
        // leaves it unchanged.
        String supportEmail = SecurePrefs.getSecureString("email", app);
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        // The email field is prefilled from "usercall".
        assertEquals(SecurePrefs.getSecureString("usercall", app), text(profile, R.id.email));
        type(profile, R.id.user, "");
        click(profile, R.id.submit);
        assertEquals("Fill Name", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.user, "Rahul Sharma");
        type(profile, R.id.email, "");
        click(profile, R.id.submit);
        assertEquals("Fill Email", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.email, "rahul.s@example.com");
        click(profile, R.id.submit);
        toast("Updated name, email successfully");
        assertEquals("Rahul Sharma", SecurePrefs.getSecureString("name", app));
        // Shown again from the key it is read from; the support address stays.
        assertEquals("rahul.s@example.com", text(Robolectric.buildActivity(Profile.class).setup().get(), R.id.email));
        assertEquals(supportEmail, SecurePrefs.getSecureString("email", app));
        AppTestSupport.withErrorAnswers(() -> {
            click(profile, R.id.submit);
            toast("Something Went Wrong !");
        });
    }
}
