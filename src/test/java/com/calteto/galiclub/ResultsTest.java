package com.calteto.galiclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.galiclub.model.DashboardGame;
import com.calteto.galiclub.model.DashboardGameResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The results screens from a logged-in start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    @Test
    public void starlineListsResultsAndReloadsOnAPickedDate() {
        AppTestSupport.storeSession(RuntimeEnvironment.getApplication());
        Starline starline = Robolectric.buildActivity(Starline.class).setup().get();
        EditText date = starline.findViewById(R.id.date);
        RecyclerView list = starline.findViewById(R.id.recycler_view);
        AppTestSupport.waitFor(() -> starline.progressLayout.getVisibility() == View.GONE);
        // On open, the field shows today's date as yyyy-MM-dd after the fixed label.
        assertEquals("Select Date : " + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), date.getText().toString());
        assertEquals(5, list.getAdapter().getItemCount());
        // The first row's result must be exactly two digits.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.chart_result)).getText().toString().matches("\\d\\d"));

        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so month 2 is March and the field must later read
        // 2024-03-05.
        picker.updateDate(2024, 2, 5);
        // The old adapter is kept so the wait can tell when the reload has set a new one.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reload answers with a new adapter and hides the progress view again.
        AppTestSupport.waitFor(() -> list.getAdapter() != shown && starline.progressLayout.getVisibility() == View.GONE);
        assertEquals("Select Date : 2024-03-05", date.getText().toString());
        assertEquals(5, list.getAdapter().getItemCount());

        // An HTTP error answer ends the reload and keeps the list shown.
        RecyclerView.Adapter<?> kept = list.getAdapter();
        AppTestSupport.withErrorAnswers(() -> {
            date.performClick();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppTestSupport.waitFor(() -> starline.progressLayout.getVisibility() == View.GONE);
        });
        // The same adapter instance is still attached after the failed reload.
        assertEquals(kept, list.getAdapter());
    }

    @Test
    public void chartNewShowsThisMonthsTablesAndSearchRebuilds() {
        Main_Screen main = dashboard();
        main.findViewById(R.id.chartnew).performClick();
        ChartNew chart = Robolectric.buildActivity(ChartNew.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.MONTH), chart.monthSpinner.getSelectedItemPosition());
        // The year spinner's selected item is the current year as a string.
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), chart.yearSpinner.getSelectedItem());

        // This month's days as the dashboard's charts hold them ("05 Mar 2024").
        String monthYear = new SimpleDateFormat(" MMM yyyy", Locale.ENGLISH).format(now.getTime());
        List<String> days = new ArrayList<>();
        int marketsWithDays = 0;
        // Counts the markets with at least one chart date in the current month and gathers the
        // distinct two-digit days among them.
        for (DashboardGame game : Main_Screen.markets) {
            boolean any = false;
            for (DashboardGameResult result : game.getChart()) {
                if (!result.getDate().endsWith(monthYear)) continue;
                any = true;
                if (!days.contains(result.getDate().substring(0, 2))) days.add(result.getDate().substring(0, 2));
            }
            if (any) marketsWithDays++;
        }
        // Zero-padded day strings sort as strings in numeric order, so 01 comes before 10.
        Collections.sort(days);
        // There is one table for every four markets, rounded up: five markets with days give (5 +
        // 3) / 4 = 2 tables, and four give 1.
        assertEquals((marketsWithDays + 3) / 4, chart.mainContainer.getChildCount());
        // The first table's date column must hold every day found across all markets, in order.
        if (marketsWithDays > 0) assertEquals(days, dayColumn((TableLayout) chart.mainContainer.getChildAt(0)));

        // Last month is wholly inside the 62-day charts: every market, one row per day.
        now.add(Calendar.MONTH, -1);
        chart.monthSpinner.setSelection(now.get(Calendar.MONTH));
        // Position 5 is selected for the current year and 4 for the one before, which applies when
        // last month falls in the previous year, as it does in January.
        chart.yearSpinner.setSelection(now.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? 5 : 4);
        chart.searchButton.performClick();
        // Last month has dates for every market, so two tables must appear.
        assertEquals(2, chart.mainContainer.getChildCount());
        List<String> lastMonth = dayColumn((TableLayout) chart.mainContainer.getChildAt(0));
        // There is one date row per day of last month, starting at 01.
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), lastMonth.size());
        assertEquals("01", lastMonth.get(0));
        // The first day row of the second table holds a date cell and one market cell, so that
        // table carries a single market.
        assertEquals(2, ((TableRow) ((TableLayout) chart.mainContainer.getChildAt(1)).getChildAt(2)).getChildCount());
    }

    @Test
    public void rateScreensShowTheRatesTheDashboardStored() {
        // Without a session GaliDesawar's dashboard request is refused, which hides its progress bar.
        GaliDesawar refused = Robolectric.buildActivity(GaliDesawar.class).setup().get();
        AppTestSupport.waitFor(() -> refused.findViewById(R.id.progress).getVisibility() == View.GONE);
        // So does an HTTP error answer.
        AppTestSupport.withErrorAnswers(() -> {
            GaliDesawar down = Robolectric.buildActivity(GaliDesawar.class).setup().get();
            AppTestSupport.waitFor(() -> down.findViewById(R.id.progress).getVisibility() == View.GONE);
        });

        Main_Screen main = dashboard();
        // Waits until the dashboard has stored the rate under digit55 before the rates screen is
        // opened.
        AppTestSupport.waitFor(() -> app.secureprefs.SecurePrefs.getSecureString("digit55", main) != null);
        main.findViewById(R.id.section12).performClick();
        GameRates rates = Robolectric.buildActivity(GameRates.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // GameRates shows the stored rates in put1, put2 and put3.
        assertEquals("10-95 10-950 10-1500", texts(rates));

        GaliDesawar gali = Robolectric.buildActivity(GaliDesawar.class).setup().get();
        assertEquals("10-950 10-95 10-95", texts(gali));
        gali.findViewById(R.id.bid).performClick();
        Intent history = shadowOf(gali).getNextStartedActivity();
        assertEquals(History.class.getName(), history.getComponent().getClassName());
        // The bid button opens History with the bid-history extras and para 1.
        assertEquals("Bid History bid 1", history.getStringExtra("type") + " " + history.getStringExtra("types") + " " + history.getStringExtra("para"));
        gali.findViewById(R.id.back).performClick();
        Intent back = shadowOf(gali).getNextStartedActivity();
        assertEquals(Main_Screen.class.getName(), back.getComponent().getClassName());
        // The back intent must carry exactly FLAG_ACTIVITY_CLEAR_TOP and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
    }

    private static Main_Screen dashboard() {
        AppTestSupport.storeSession(RuntimeEnvironment.getApplication());
        // Main_Screen.markets is static and keeps values from earlier activities, so it is emptied
        // first and the wait below ends only once this dashboard's load refills it.
        Main_Screen.markets = new ArrayList<>();
        Main_Screen main = Robolectric.buildActivity(Main_Screen.class).setup().get();
        AppTestSupport.waitFor(() -> !Main_Screen.markets.isEmpty());
        return main;
    }

    /**
     * Joins the texts of put1, put2 and put3 with single spaces.
     */
    private static String texts(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.put1)).getText() + " " + ((TextView) activity.findViewById(R.id.put2)).getText()
                + " " + ((TextView) activity.findViewById(R.id.put3)).getText();
    }

    /** The Date cells of a chart table: header and separator, then a row and a separator per day. */
    static List<String> dayColumn(TableLayout table) {
        List<String> days = new ArrayList<>();
        // Rows 0 and 1 are the header and its separator; from row 2 on, every second row is a day
        // row whose first cell is the date.
        for (int i = 2; i < table.getChildCount(); i += 2) {
            days.add(((TextView) ((TableRow) table.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return days;
    }
}
