/*
 * Drives the GameFinal entry screen through its three modes, which turn the digit and amount
 * inputs into a table of two-digit rows and a total, and checks its countdowns, validation toasts
 * and submission. Before each test, open sets the local clock to 12:00 with GameStageTest.at and
 * builds the screen for a 10:00–14:00 market with a 13:30 limit; restoreZone undoes the zone
 * change afterwards. The helpers enter, table and delete work the views directly and render the
 * table as text such as "12 34 = 20", which the assertions compare.
 */
package com.calteto.galiclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.secureprefs.SecurePrefs;
import com.calteto.galiclub.model.PaymentResponseData;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameFinalTest {

    /**
     * Captured before open shifts the default zone, so restoreZone can put this process-wide
     * setting back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private GameFinal screen;

    @Before
    public void open() {
        // At 12:00 the 14:00 close is two hours off and the 13:30 limit ninety minutes off; once a
        // few milliseconds pass these show as 01:59:59 and 01:29:59.
        GameStageTest.at(12, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameFinal.class).putExtra("gamename", "GALI")
                .putExtra("opentime", "10:00").putExtra("closetime", "14:00").putExtra("maxtime", "13:30");
        screen = Robolectric.buildActivity(GameFinal.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // ModeSetupTask is posted
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void countdownsStopWhenTheScreenIsDestroyed() {
        // A second screen whose controller is kept, so its lifecycle can be driven through to
        // destroy.
        ActivityController<GameFinal> controller = Robolectric.buildActivity(GameFinal.class, screen.getIntent()).setup();
        GameFinal gone = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String shown = gone.timer.getText() + " " + gone.limittext.getText();
        // After one second of ticks the last seconds digit can vary, so the pattern allows any 5x;
        // the actual text serves as the failure message.
        assertTrue(shown, shown.matches("01:59:5\\d मोटी जोडी लास्ट टाइम : 01:29:5\\d"));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three more idle seconds leave both texts unchanged, so neither countdown keeps ticking
        // after destroy.
        assertEquals(shown, gone.timer.getText() + " " + gone.limittext.getText());
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks a mode, types digits then amount, taps Add (mode 2 builds while typing) and reads the table. */
    private String enter(int mode, String digits, String amount) {
        screen.findViewById(mode).performClick();
        ((EditText) screen.findViewById(R.id.first)).setText(digits);
        ((EditText) screen.findViewById(R.id.amounts)).setText(amount);
        // The Add control has no id of its own, so every Button beside R.id.inputs other than
        // submit is clicked.
        ViewGroup column = (ViewGroup) screen.findViewById(R.id.inputs).getParent();
        for (int i = 0; i < column.getChildCount(); i++) {
            if (mode != R.id.mode2 && column.getChildAt(i) instanceof Button && column.getChildAt(i).getId() != R.id.submit) column.getChildAt(i).performClick();
        }
        return table();
    }

    /** Visible rows' numbers and the total, e.g. "12 34 = 20"; "= 0" with the table hidden. */
    private String table() {
        StringBuilder shown = new StringBuilder();
        ViewGroup card = screen.findViewById(R.id.card), data = screen.findViewById(R.id.tabledata);
        if (card.getVisibility() == View.VISIBLE) {
            // The first child of tabledata holds the rows, and child 0 of that holder is skipped.
            ViewGroup rows = (ViewGroup) data.getChildAt(0);
            for (int i = 1; i < rows.getChildCount(); i++) {
                ViewGroup row = (ViewGroup) rows.getChildAt(i);
                // Deleted rows stay in place but hidden, so only visible rows count and row
                // indexes never shift.
                if (row.getVisibility() == View.VISIBLE) shown.append(((TextView) row.getChildAt(0)).getText()).append(' ');
            }
        }
        return shown + "= " + text(R.id.amount);
    }

    private String delete(int row) {
        ViewGroup rows = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabledata)).getChildAt(0);
        ((ViewGroup) rows.getChildAt(row)).getChildAt(2).performClick();
        return table();
    }

    @Test
    public void submitFromTheBannerPlacesEachRowAndRefusesAnAmountBelowTheMinimum() {
        TimeZone.setDefault(zone); // the app and the stand-in read the same clock
        AppTestSupport.server();
        AppTestSupport.storeSession(RuntimeEnvironment.getApplication());
        Main_Screen dashboard = Robolectric.buildActivity(Main_Screen.class).setup().get();
        // Waits until the dashboard has stored "MB", taken here as the end of its first load.
        AppTestSupport.waitFor(() -> SecurePrefs.getSecureString("MB", dashboard) != null);
        long wallet = Long.parseLong(((TextView) dashboard.findViewById(R.id.points)).getText().toString());
        while (shadowOf(dashboard).getNextStartedActivity() != null) ;
        // The loop above drains the activities started while loading, so the next started one is
        // the GameFinal that Play opens.
        dashboard.findViewById(R.id.tv_play).performClick();
        screen = Robolectric.buildActivity(GameFinal.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Mode 1 cuts "1234" into 12 and 34 at 10 each, a total of 20.
        assertEquals("12 34 = 20", enter(R.id.mode1, "1234", "10"));
        screen.findViewById(R.id.submit).performClick();
        // The progress bar shows while the bids are sent and goes away once the answer is handled,
        // after which the table is empty.
        assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
        AppTestSupport.waitFor(() -> screen.progressBar.getVisibility() == View.GONE);
        assertEquals("= 0", table());
        dashboard.findViewById(R.id.refreshbtn).performClick();
        AppTestSupport.waitFor(() -> !dashboard.swipeRefresh.isRefreshing());
        // Two bids of 10 take 20 off the wallet value read before betting.
        assertEquals(String.valueOf(wallet - 20), ((TextView) dashboard.findViewById(R.id.points)).getText().toString());

        dashboard.findViewById(R.id.section8).performClick();
        History history = Robolectric.buildActivity(History.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        RecyclerView bids = history.findViewById(R.id.recycler_view);
        AppTestSupport.waitFor(() -> bids.getAdapter() != null);
        List<PaymentResponseData> items = ((adapter.PaymentStatementAdapter) bids.getAdapter()).items;
        // Compared as sets because the order of the two history items is not fixed.
        assertEquals(new HashSet<>(Arrays.asList("1 12 (open) - Pending", "1 34 (open) - Pending")),
                new HashSet<>(Arrays.asList(items.get(0).getRemark(), items.get(1).getRemark())));

        // Each row at 5 is below the minimum of 10, so submit refuses before any request and the
        // progress bar never shows.
        assertEquals("12 34 = 10", enter(R.id.mode1, "1234", "5"));
        screen.findViewById(R.id.submit).performClick();
        assertEquals("Minimum bid amount is 10", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
    }

    @Test
    public void buildsTheTableAndTotalForEachMode() {
        assertEquals("GALI (10:00)", text(R.id.activityname));
        assertEquals("01:59:59", text(R.id.timer));
        assertEquals("मोटी जोडी लास्ट टाइम : 01:29:59", text(R.id.limittext));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.limittext).getVisibility());

        assertEquals("12 34 = 20", enter(R.id.mode1, "1234", "10"));
        // Mode 2 pairs every digit with every digit, doubles included: 3 × 3 = 9 rows at 5 each
        // make 45.
        assertEquals("11 12 13 21 22 23 31 32 33 = 45", enter(R.id.mode2, "123", "5"));
        ((RadioButton) screen.findViewById(R.id.pay1)).setChecked(true);
        // With pay1 checked, mode 3 adds each pair's reverse: 12, 21, 34 and 43 at 10 each make
        // 40, and the extra panel shows.
        assertEquals("12 21 34 43 = 40", enter(R.id.mode3, "1234", "10"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.extra).getVisibility());
    }

    @Test
    public void pairModeAddsTheReversePairOnlyWithPalti() {
        // An odd digit count drops the last digit, so "123" gives only 12.
        assertEquals("12 = 10", enter(R.id.mode1, "123", "10"));
        // pay1 is checked while mode 3 shows its choice; back in mode 1 it still adds the reverse
        // pair, yet the extra panel stays hidden.
        screen.findViewById(R.id.mode3).performClick();
        ((RadioButton) screen.findViewById(R.id.pay1)).setChecked(true);
        assertEquals("12 21 = 20", enter(R.id.mode1, "123", "10"));
        assertEquals(View.GONE, screen.findViewById(R.id.extra).getVisibility());
        ((RadioButton) screen.findViewById(R.id.pay2)).setChecked(true);
        // With pay2 checked, no reverses are added.
        assertEquals("12 34 = 20", enter(R.id.mode3, "1234", "10"));
    }

    @Test
    public void combinationModeMakesLengthSquaredPairsOfAtMostFiveDigits() {
        // Five digits give 5 × 5 = 25 rows; stripping each "dd " leaves only the total, 25 × 1.
        assertEquals("= 25", enter(R.id.mode2, "12345", "1").replaceAll("\\d\\d ", ""));
        ((EditText) screen.findViewById(R.id.amounts)).setText("2");
        assertEquals("= 50", table().replaceAll("\\d\\d ", ""));
        ((EditText) screen.findViewById(R.id.first)).setText("123456");
        // A sixth digit is cut off, so the field holds at most five.
        assertEquals("12345", text(R.id.first));
        ((EditText) screen.findViewById(R.id.first)).setText("");
        // Clearing the digits empties both the table and the total.
        assertEquals("= 0", table());
    }

    @Test
    public void choiceModeRefusesOddDigitsMissingAmountAndNoChoice() {
        // Mode 3 checks in this order: an even digit count, then an amount, then a Pati choice,
        // and none is checked on a fresh screen.
        assertEquals("= 0", enter(R.id.mode3, "123", "10"));
        assertEquals("Fill Digit Based on Even ( 2 )", ShadowToast.getTextOfLatestToast());
        assertEquals("= 0", enter(R.id.mode3, "1234", ""));
        assertEquals("Fill Amount", ShadowToast.getTextOfLatestToast());
        assertEquals("= 0", enter(R.id.mode3, "1234", "10"));
        assertEquals("Select Pati", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void totalIsClampedAndDeleteNeverGoesBelowZero() {
        // Two rows of 2,000,000,000 sum to 4,000,000,000, past int range, so the total clamps to
        // 2,147,483,647. Deleting one row subtracts 2,000,000,000, leaving 147,483,647, and
        // deleting the other would go negative, so the total floors at 0.
        assertEquals("12 34 = 2147483647", enter(R.id.mode1, "1234", "2000000000"));
        assertEquals("34 = 147483647", delete(1));
        assertEquals("= 0", delete(2));
        // Mode 2 on "12" builds 11, 12, 21 and 22 and clamps again; deleting 12 leaves
        // 147,483,647, and deleting 11 floors the total at 0.
        assertEquals("11 12 21 22 = 2147483647", enter(R.id.mode2, "12", "2000000000"));
        assertEquals("11 21 22 = 147483647", delete(2));
        assertEquals("21 22 = 0", delete(1));
    }
}
