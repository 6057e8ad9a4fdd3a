/*
 * Checks that GameStage and GGameStage panes either open GameFinal with a game number and an
 * "enable" or "disable" flag, or toast "Time Up !", depending on the local time against the
 * market's open and close times. at moves the default time zone so the wall clock reads a chosen
 * time; GameFinalTest uses it too, and restoreZone undoes it after each test. tap turns each pane
 * click into either the started intent's extras or the latest toast. The dashboard test follows a
 * market row from the server list into its stage and its chart.
 */
package com.calteto.galiclub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.galiclub.model.DashboardGame;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import adapter.MarketAdapter;

@RunWith(RobolectricTestRunner.class)
public class GameStageTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Makes the local wall clock read hour:minute now (the screens read Calendar, not Robolectric's clock). */
    static void at(int hour, int minute) {
        // The offset is the wanted time of day minus the current UTC time of day, in ms, and
        // Java's % keeps the sign: wanting 12:00 at 20:00 UTC gives −8 h.
        long day = 86_400_000L, offset = ((hour * 60 + minute) * 60_000L - System.currentTimeMillis() % day) % day;
        // Folds the offset into ±12 h, so +20 h becomes −4 h; the ID is only a label, and the raw
        // offset sets the time.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset < -day / 2 ? offset + day : offset), "GMT"));
    }

    /** Taps a pane: "game disable" of the GameFinal started, or the toast shown. */
    private static String tap(Activity stage, int id) {
        // Cleared so that a toast from an earlier tap is not read as this tap's result.
        ShadowToast.reset();
        stage.findViewById(id).performClick();
        Intent next = shadowOf(stage).getNextStartedActivity();
        // When no activity started, the pane refused, so its toast is the result.
        if (next == null) return ShadowToast.getTextOfLatestToast();
        assertEquals(GameFinal.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("game") + " " + next.getStringExtra("disable");
    }

    /**
     * Builds a stage for a 10:00–14:00 market named GALI with the given para.
     */
    private static Activity stage(Class<? extends Activity> type, String para) {
        Intent intent = new Intent().putExtra("gamename", "GALI").putExtra("opentime", "10:00")
                .putExtra("closetime", "14:00").putExtra("para", para);
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void dashboardRowOpensPanesThenGameFinalAndChart() {
        AppTestSupport.server();
        at(12, 0);
        AppTestSupport.storeSession(RuntimeEnvironment.getApplication());
        Main_Screen dashboard = Robolectric.buildActivity(Main_Screen.class).setup().get();
        RecyclerView list = dashboard.findViewById(R.id.recycler_view);
        // Waits for the server list to arrive and its rows to be laid out before reading row 0.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        DashboardGame market = ((MarketAdapter) list.getAdapter()).markets.get(0);
        View row = list.getChildAt(0);

        row.findViewById(R.id.market_play).performClick();
        Intent toStage = shadowOf(dashboard).getNextStartedActivity();
        Activity stage = Robolectric.buildActivity(GameStage.class, toStage).setup().get();
        assertEquals(market.getGame_name(), ((TextView) stage.findViewById(R.id.namee)).getText().toString());
        assertEquals(View.VISIBLE, stage.findViewById(R.id.xyz1).getVisibility());
        // img2 starts game 3 and passes the market's name and times on unchanged.
        stage.findViewById(R.id.img2).performClick();
        Intent toFinal = shadowOf(stage).getNextStartedActivity();
        assertEquals("3", toFinal.getStringExtra("game"));
        assertEquals(market.getGame_name(), toFinal.getStringExtra("gamename"));
        assertEquals(market.getOpen_time(), toFinal.getStringExtra("opentime"));
        assertEquals(market.getClose_time(), toFinal.getStringExtra("closetime"));
        assertEquals("disable", toFinal.getStringExtra("disable"));

        row.findViewById(R.id.market_chart).performClick();
        Activity chart = Robolectric.buildActivity(Chart.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        assertEquals(market.getGame_name() + " RESULT CHART", ((TextView) chart.findViewById(R.id.name)).getText().toString());
        RecyclerView days = chart.findViewById(R.id.recycler_view);
        // There is one chart row per chart entry, and the first row shows the first date.
        assertEquals(market.getChart().size(), days.getAdapter().getItemCount());
        TextView firstDate = days.getChildAt(0).findViewById(R.id.chart_date);
        assertEquals(market.getChart().get(0).getDate(), firstDate.getText().toString());
    }

    @Test
    public void panesFollowTheirTimeRules() {
        Activity stage = stage(GameStage.class, "1");
        // With para "1", both xyz1 and xyz2 are hidden, whereas the stage opened from the
        // dashboard showed xyz1.
        assertEquals(View.INVISIBLE, stage.findViewById(R.id.xyz1).getVisibility());
        assertEquals(View.INVISIBLE, stage.findViewById(R.id.xyz2).getVisibility());

        at(9, 30); // before open: every pane, "enable"
        assertEquals("1 enable", tap(stage, R.id.single));
        assertEquals("6 enable", tap(stage, R.id.img5));
        assertEquals("2 enable", tap(stage, R.id.img7));
        at(10, 0); // the open minute itself still counts as before open
        assertEquals("5 enable", tap(stage, R.id.img4));
        // img6 already refuses at the open minute, while img4 still opens.
        assertEquals("Time Up !", tap(stage, R.id.img6));
        at(11, 30); // between open and close: open-only panes refuse
        // img3 still opens between open and close, but flagged "disable".
        assertEquals("4 disable", tap(stage, R.id.img3));
        assertEquals("Time Up !", tap(stage, R.id.img5));
        at(14, 0); // at and after close
        assertEquals("Time Up !", tap(stage, R.id.single));
        at(20, 0);
        assertEquals("Time Up !", tap(stage, R.id.img2));
    }

    @Test
    public void ggameStagePanesOpenGames8To10() {
        // GGameStage with para "0" maps its panes to games 8, 9 and 10.
        Activity stage = stage(GGameStage.class, "0");
        assertEquals("GALI", ((TextView) stage.findViewById(R.id.namee)).getText().toString());
        at(9, 30);
        assertEquals("10 enable", tap(stage, R.id.img7));
        at(11, 30);
        assertEquals("8 disable", tap(stage, R.id.single));
        assertEquals("9 disable", tap(stage, R.id.img2));
        // img7 opens only before the open time.
        assertEquals("Time Up !", tap(stage, R.id.img7));
        at(14, 0);
        assertEquals("Time Up !", tap(stage, R.id.single));
    }
}
