/*
 * Click handler whose action depends on mode. Mode 0 rebuilds ChartNew's tables for the chosen
 * month and year. Mode 1 opens the support chat from Main_Screen's support handler. Every other
 * mode switches PlayStarLotteryActivity to its own-history tab.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.MyHistoryAdapter;

import com.calteto.galiclub.ChartNew;
import com.calteto.galiclub.Main_Screen;
import com.calteto.galiclub.PlayStarLotteryActivity;
import com.calteto.galiclub.R;
import com.calteto.galiclub.SupportChatActivity;
import com.calteto.galiclub.model.DashboardGame;
import com.calteto.galiclub.model.MyHistory_Lottery_Response;

import java.util.List;

public final class MultiClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public MultiClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                ChartNew chart = (ChartNew) target;
                // Spinner positions start at 0, so the first entry becomes month 1 and the twelfth
                // becomes 12.
                int month = chart.monthSpinner.getSelectedItemPosition() + 1;
                // Each year item's text must parse as an integer, or parseInt throws
                // NumberFormatException.
                int year = Integer.parseInt(chart.yearSpinner.getSelectedItem().toString());
                List<DashboardGame> filteredGames = chart.filterGamesByMonthYear(Main_Screen.markets, month, year);
                // The old tables are removed first, so the container shows only the filtered
                // games.
                chart.mainContainer.removeAllViews();
                chart.buildChartTables(filteredGames);
                return;
            case 1:
                Activity activity = ((Main_Screen.SupportHandler) target).activity;
                activity.startActivity(new Intent(activity, SupportChatActivity.class));
                return;
        }

        // Any mode other than 0 or 1 needs a PlayStarLotteryActivity target.
        PlayStarLotteryActivity activity = (PlayStarLotteryActivity) target;
        activity.showGameHistory = false;
        activity.historyRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        // A new adapter replaces the old one on every click.
        activity.myHistoryAdapter = new MyHistoryAdapter();

        activity.historyRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        List<MyHistory_Lottery_Response> list = activity.myHistory;
        MyHistoryAdapter adapter = activity.myHistoryAdapter;
        // Clearing before addAll makes the adapter hold exactly myHistory. addAll throws if
        // myHistory is null.
        adapter.items.clear();
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
        activity.historyRecyclerView.setAdapter(activity.myHistoryAdapter);

        // The my-history tab is drawn as selected and the game-history tab as unselected, matching
        // the list now shown.
        activity.myHistoryTab.setBackgroundResource(R.drawable.tab_selected);
        activity.myHistoryTab.setTextColor(Color.WHITE);
        activity.gameHistoryTab.setBackgroundResource(R.drawable.tab_unselected);
        activity.gameHistoryTab.setTextColor(Color.rgb(6, 76, 34));
    }
}
