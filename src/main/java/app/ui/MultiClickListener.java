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
                int month = chart.monthSpinner.getSelectedItemPosition() + 1;
                int year = Integer.parseInt(chart.yearSpinner.getSelectedItem().toString());
                List<DashboardGame> filteredGames = chart.filterGamesByMonthYear(Main_Screen.markets, month, year);
                chart.mainContainer.removeAllViews();
                chart.buildChartTables(filteredGames);
                return;
            case 1:
                Activity activity = ((Main_Screen.SupportHandler) target).activity;
                activity.startActivity(new Intent(activity, SupportChatActivity.class));
                return;
        }

        PlayStarLotteryActivity activity2 = (PlayStarLotteryActivity) target;
        activity2.showGameHistory = false;
        activity2.historyRecyclerView.setLayoutManager(new LinearLayoutManager(activity2, LinearLayoutManager.VERTICAL, false));

        activity2.myHistoryAdapter = new MyHistoryAdapter();

        activity2.historyRecyclerView.setLayoutManager(new LinearLayoutManager(activity2, LinearLayoutManager.VERTICAL, false));
        List<MyHistory_Lottery_Response> list = activity2.myHistory;
        MyHistoryAdapter adapter = activity2.myHistoryAdapter;
        adapter.items.clear();
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
        activity2.historyRecyclerView.setAdapter(activity2.myHistoryAdapter);

        activity2.myHistoryTab.setBackgroundResource(R.drawable.tab_selected);
        activity2.myHistoryTab.setTextColor(Color.WHITE);
        activity2.gameHistoryTab.setBackgroundResource(R.drawable.tab_unselected);
        activity2.gameHistoryTab.setTextColor(Color.rgb(6, 76, 34));
    }
}
