/*
 * Checks ChartNew's two chart steps. filterGamesByMonthYear keeps only the markets that have
 * results in the given month and year. Each kept market gets a copy holding only the matching
 * results in their original order, and a date that cannot be parsed is shown in a toast and
 * skipped. buildChartTables puts markets four to a table, one row for each day found in any
 * market, sorted ascending, with a dash where a market has no result for that day.
 */
package com.calteto.galiclub;

import static org.junit.Assert.assertEquals;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.calteto.galiclub.model.DashboardGame;
import com.calteto.galiclub.model.DashboardGameResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChartNewTest {

    /**
     * Each date becomes a result whose value is its first two characters plus "7", so "02 Mar
     * 2024" gives "027"; a market with no dates gets a null chart.
     */
    private static DashboardGame game(String name, String... dates) {
        List<DashboardGameResult> results = new ArrayList<>();
        for (String date : dates) results.add(new DashboardGameResult(date, date.substring(0, 2) + "7"));
        return new DashboardGame(name, "", "", "", "", "", "", "", "", "", "", dates.length == 0 ? null : results);
    }

    @Test
    public void filterKeepsOnlyTheMonthAndDropsGamesWithNone() {
        ChartNew chart = Robolectric.buildActivity(ChartNew.class).setup().get();
        // Only the two March 2024 dates match, and they stay in input order (31 before 02). The
        // April and 2023 dates are dropped, and "5th March" cannot be parsed.
        DashboardGame mixed = game("A", "31 Mar 2024", "05 Apr 2024", "05 Mar 2023", "5th March", "02 Mar 2024");
        // Market B has only a February result and C has a null chart, so neither survives the
        // filter.
        List<DashboardGame> filtered = chart.filterGamesByMonthYear(
                Arrays.asList(mixed, game("B", "01 Feb 2024"), game("C")), 3, 2024);

        assertEquals(1, filtered.size());
        assertEquals("A", filtered.get(0).getGame_name());
        assertEquals("31 Mar 2024", filtered.get(0).getChart().get(0).getDate());
        assertEquals("02 Mar 2024", filtered.get(0).getChart().get(1).getDate());
        assertEquals(2, filtered.get(0).getChart().size());
        // The bad date shows its message and is skipped; the market's own chart is left whole.
        assertEquals("Unparseable date: \"5th March\"", ShadowToast.getTextOfLatestToast());
        // The filter works on a copy, so the original market still holds all five results.
        assertEquals(5, mixed.getChart().size());
    }

    @Test
    public void tablesHoldFourMarketsWithSortedDayRowsAndDashesForMissingResults() {
        ChartNew chart = Robolectric.buildActivity(ChartNew.class).setup().get();
        // Clearing the container first means the child count below counts only the tables built
        // here.
        chart.mainContainer.removeAllViews();
        chart.buildChartTables(Arrays.asList(game("A", "10 Mar 2024", "02 Mar 2024"), game("B", "02 Mar 2024"),
                game("C", "10 Mar 2024"), game("D", "02 Mar 2024"), game("E", "09 Mar 2024")));

        // Five markets make two tables: A to D in the first and E alone in the second.
        assertEquals(2, chart.mainContainer.getChildCount());
        TableLayout first = (TableLayout) chart.mainContainer.getChildAt(0);
        // The day rows sit at even indices after the header. The 09 row appears in the first table
        // although only E has that day, so the days come from all markets. A has 02 and 10, giving
        // 027 and 107.
        assertEquals("Date A B C D", row(first, 0));
        assertEquals("02 027 027 - 027", row(first, 2));
        assertEquals("09 - - - -", row(first, 4));
        assertEquals("10 107 - 107 -", row(first, 6));
        assertEquals(8, first.getChildCount());
        TableLayout second = (TableLayout) chart.mainContainer.getChildAt(1);
        assertEquals(Arrays.asList("02", "09", "10"), ResultsTest.dayColumn(second));
        assertEquals("09 097", row(second, 4));
    }

    /**
     * Joins the text of a row's cells with single spaces, so a row can be compared as one string.
     */
    private static String row(TableLayout table, int index) {
        TableRow row = (TableRow) table.getChildAt(index);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            text.append(i == 0 ? "" : " ").append(((TextView) row.getChildAt(i)).getText());
        }
        return text.toString();
    }
}
