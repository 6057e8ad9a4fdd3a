/*
 * Shows a monthly results chart. The month and year chosen in two spinners filter the shared
 * Main_Screen.markets list, and the matching games are drawn as tables of up to four game columns
 * each, with one row per day that has any result. filterGamesByMonthYear builds trimmed copies of
 * the games that keep only results dated in that month. buildChartTables turns those copies into
 * TableLayouts appended to mainContainer, using addCell for each text cell. The container is
 * cleared before every build, so a search replaces the previous tables instead of adding to them.
 */
package com.calteto.galiclub;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.calteto.galiclub.model.DashboardGame;
import com.calteto.galiclub.model.DashboardGameResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChartNew extends AppCompatActivity {

    /**
     * Month positions 0–11 line up with Calendar.MONTH; the year spinner holds six year strings
     * ending with the current year.
     */
    public Spinner monthSpinner, yearSpinner;
    public ImageView searchButton;

    public LinearLayout mainContainer;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With decor fitting turned off the layout draws behind the system bars, so the insets
        // listener pads the root view by the bar sizes to keep content out from under them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_chart_new);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        mainContainer = findViewById(R.id.mainContainer);
        monthSpinner = findViewById(R.id.spinnerMonth);
        yearSpinner = findViewById(R.id.spinnerYear);
        searchButton = findViewById(R.id.btnSearch);

        // Dropdown for month names
        String[] months = {"January", "February", "March", "April", "May", "June",
                "July", "August", "September", "October", "November", "December"};

        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, months);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        monthSpinner.setAdapter(monthAdapter);

        // Dropdown for year (last 5 to current)
        ArrayList<String> years = new ArrayList<>();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        // Six entries, e.g. in 2025 the list is 2020 through 2025, so position 5 is the current
        // year.
        for (int i = currentYear - 5; i <= currentYear; i++) years.add(String.valueOf(i));

        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, years);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(yearAdapter);

        // Calendar.MONTH is 0-based, matching the spinner positions (March is 2).
        monthSpinner.setSelection(Calendar.getInstance().get(Calendar.MONTH));
        // default: current year (last item)
        yearSpinner.setSelection(5);

        monthSpinner.setSelection(Calendar.getInstance().get(Calendar.MONTH));
        // Find position of the current year dynamically
        int currentYear1 = Calendar.getInstance().get(Calendar.YEAR);
        int yearPosition = 0;

        // Selects the entry whose text equals the current year; with the list built above this is
        // the last one, and if none matched the position would stay 0.
        for (int i = 0; i < yearSpinner.getCount(); i++) {
            String yearText = yearSpinner.getItemAtPosition(i).toString();
            if (yearText.equals(String.valueOf(currentYear1))) {
                yearPosition = i;
                break;
            }
        }

        yearSpinner.setSelection(yearPosition);

        // Spinner positions are 0-based, so adding 1 gives the 1–12 month the filter compares
        // against; March at position 2 becomes 3.
        int selectedMonth = monthSpinner.getSelectedItemPosition() + 1;
        int selectedYear = Integer.parseInt(yearSpinner.getSelectedItem().toString());

        // Main_Screen.markets must be non-null here, since the filter iterates it directly.
        List<DashboardGame> filtered = filterGamesByMonthYear(Main_Screen.markets, selectedMonth, selectedYear);

        // Cleared first because buildChartTables only appends tables.
        mainContainer.removeAllViews();
        buildChartTables(filtered);

        // Rebuild the charts for the chosen month and year
        searchButton.setOnClickListener(v -> {
            // The spinners are read at tap time, so selections changed since onCreate are used.
            int selectedMonth1 = monthSpinner.getSelectedItemPosition() + 1;
            int selectedYear1 = Integer.parseInt(yearSpinner.getSelectedItem().toString());
            List<DashboardGame> filtered1 = filterGamesByMonthYear(Main_Screen.markets, selectedMonth1, selectedYear1);

            mainContainer.removeAllViews();
            buildChartTables(filtered1);
        });
    }

    /**
     * Appends one centred TextView to row. Every space becomes a line break and at most two lines
     * show, so a two-word name takes two lines and a third word is cut off. Header cells always
     * get the yellow #FFD54F background whatever bgColor is. Both colour strings must be accepted
     * by Color.parseColor, such as "#RRGGBB", or it throws IllegalArgumentException.
     */
    public final void addCell(TableRow row, String text, boolean isHeader, String textColor, String bgColor) {
        TextView cell = new TextView(this);

        // Replace spaces with newline
        String formattedText = text.replace(" ", "\n");
        cell.setText(formattedText);

        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.parseColor(textColor));
        cell.setTextSize(12);
        cell.setBackgroundColor(isHeader ? Color.parseColor("#FFD54F") : Color.parseColor(bgColor));
        cell.setPadding(10, 3, 10, 10);

        // Allow wrapping
        cell.setSingleLine(false);
        cell.setEllipsize(null);
        cell.setMaxLines(2);  // max two lines

        // Reduce spacing between lines
        cell.setLineSpacing(0, 0.8f);

        cell.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        row.addView(cell);
    }

    /**
     * Appends one TableLayout to mainContainer for each group of four games: a header row of
     * "Date" plus game names, then one row per collected day with each game's value. Each game's
     * getChart() must be non-null; lists from filterGamesByMonthYear always meet this. An empty
     * list adds no table.
     */
    public final void buildChartTables(List<DashboardGame> filteredGames) {



        // Collect all unique dates (DD) from all games
        ArrayList<String> dateList = new ArrayList<>();
        for (DashboardGame game : filteredGames) {
            for (DashboardGameResult result : game.getChart()) {
                // The day key is the first two characters of the date; for the "dd MMM yyyy" dates
                // the filter accepts this is the zero-padded day, e.g. "07" from "07 Mar 2024".
                String day = result.getDate().substring(0, 2);
                if (!dateList.contains(day)) {
                    dateList.add(day);
                }
            }
        }
        // Two-digit keys compared as strings give the same order as numbers, so "07" comes before
        // "12".
        Collections.sort(dateList); // Sort numerically by day

        // Split games into groups of 4
        int gamesPerPage = 4;
        // Example: 10 games gives ceil(2.5) = 3 tables, holding games 0–3, 4–7 and 8–9.
        int totalPages = (int) Math.ceil(filteredGames.size() / (double) gamesPerPage);

        // Background colors for each game column
        String[] pastelColors = {"#e2e3e5", "#cfe2ff", "#f8d7da", "#cff4fc"};

        for (int page = 0; page < totalPages; page++) {

            // Create a TableLayout for each 4 games
            TableLayout tableLayout = new TableLayout(this);
            tableLayout.setStretchAllColumns(true);
            tableLayout.setPadding(0, 30, 0, 30);
            tableLayout.setBackgroundColor(Color.parseColor("#FFD54F"));

            // Table header row
            TableRow headerRow = new TableRow(this);
            addCell(headerRow, "Date", true, "#4E342E", "#FFF5D6");

            // Columns for this page run from page*4 up to the smaller of (page+1)*4 and the list
            // size; on the third page of 10 games that is indexes 8 and 9. i % 4 gives each of the
            // four column slots its own pastel colour on every page.
            for (int i = page * gamesPerPage; i < Math.min((page + 1) * gamesPerPage, filteredGames.size()); i++) {
                int colorIndex = i % gamesPerPage;
                addCell(headerRow,
                        filteredGames.get(i).getGame_name(),
                        true,
                        "#4E342E",
                        pastelColors[colorIndex]);
            }
            tableLayout.addView(headerRow);

            // Separator
            View topLine = new View(this);
            TableRow.LayoutParams lp = new TableRow.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 3);
            // A span of 5 covers the date column plus up to four game columns, so the line crosses
            // the whole table.
            lp.span = 5;
            topLine.setLayoutParams(lp);
            topLine.setBackgroundColor(Color.parseColor("#BCAAA4"));
            tableLayout.addView(topLine);

            // Fill data rows
            for (String date : dateList) {
                TableRow row = new TableRow(this);
                addCell(row, date, false, "#000000", "#FFF8E1");

                // For each game in page, find result for the current date
                for (int i = page * gamesPerPage; i < Math.min((page + 1) * gamesPerPage, filteredGames.size()); i++) {
                    DashboardGame game = filteredGames.get(i);
                    String cellValue = "-";

                    // Search for result of this date
                    for (DashboardGameResult result : game.getChart()) {
                        // Takes the first result whose date starts with the day key; a later
                        // result on the same day is not shown. A day with no result, or whose
                        // first match has a null three value, shows "-".
                        if (result.getDate().startsWith(date)) {
                            // If 'three' is available, use it; otherwise show "-"
                            cellValue = result.getThree() != null ? result.getThree() : "-";
                            break; // Stop after finding the value for this date
                        }
                    }

                    int colorIndex = i % gamesPerPage;
                    addCell(row, cellValue, false, "#2E7D32", pastelColors[colorIndex]);
                }

                tableLayout.addView(row);

                // Separator
                View line = new View(this);
                TableRow.LayoutParams lp2 = new TableRow.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 2);
                lp2.span = 5;
                line.setLayoutParams(lp2);
                line.setBackgroundColor(Color.parseColor("#D7CCC8"));
                tableLayout.addView(line);
            }

            mainContainer.addView(tableLayout);
        }
    }

    /**
     * Returns new DashboardGame copies that keep every field of the original but hold only results
     * dated in the given 1-based month and year. Games left with no matching result are dropped,
     * and the input games are only read.
     */
    public final List<DashboardGame> filterGamesByMonthYear(List<DashboardGame> markets, int month, int year) {
        List<DashboardGame> filteredGames = new ArrayList<>();

        for (DashboardGame game : markets) {
            ArrayList<DashboardGameResult> filteredResults = new ArrayList<>();

            if (game.getChart() != null) {
                for (DashboardGameResult result : game.getChart()) {
                    String dateStr = result.getDate();
                    // Null and blank dates are skipped without a message.
                    if (dateStr != null && !dateStr.trim().isEmpty()) {
                        try {
                            // Dates must look like "14 Mar 2024": day, English month abbreviation,
                            // four-digit year.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                            Date parsedDate = sdf.parse(dateStr);

                            Calendar cal = Calendar.getInstance();
                            cal.setTime(parsedDate);

                            int resultMonth = cal.get(Calendar.MONTH) + 1; // Calendar.MONTH = 0–11
                            int resultYear = cal.get(Calendar.YEAR);

                            // For "14 Mar 2024" with month 3 and year 2024: MONTH is 2, plus 1
                            // gives 3, so the result is kept.
                            if (resultMonth == month && resultYear == year) {
                                filteredResults.add(result);
                            }

                        } catch (ParseException e) {
                            // An unparseable date shows its error in a toast and only that result
                            // is skipped; the loop goes on, so several bad dates give several
                            // toasts.
                            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            if (!filteredResults.isEmpty()) {
                DashboardGame filteredGame = new DashboardGame(
                        game.getGame_name(),
                        game.getGame_name_hindi(),
                        game.getOpen_time(),
                        game.getClose_time(),
                        game.getMax_time(),
                        game.getTime(),
                        game.getTime1(),
                        game.getTime2(),
                        game.getMarket_status(),
                        game.getResult(),
                        game.getResult2(),
                        filteredResults
                );
                filteredGames.add(filteredGame);
            }
        }

        return filteredGames;
    }
}
