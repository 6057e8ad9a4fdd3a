/*
 * Routes a navigation click by the integer action fixed at construction. Action 0 rebuilds the
 * game-history list on PlayStarLotteryActivity and restyles its two tabs, and action 1 starts
 * AddPoint from that activity. Any other action starts SupportChatActivity from Main_Screen. The
 * target is stored as an Object and cast in each branch, so the action and the activity type given
 * to the constructor must agree.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.GameHistoryAdapter;

import com.calteto.galiclub.AddPoint;
import com.calteto.galiclub.Main_Screen;
import com.calteto.galiclub.PlayStarLotteryActivity;
import com.calteto.galiclub.R;
import com.calteto.galiclub.SupportChatActivity;

/**
 * Handles game-screen navigation click actions: game history, add-point,
 * and support-chat launch.
 */
public final class GameNavClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public GameNavClickListener(AppCompatActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // Switch to game-history tab.
                PlayStarLotteryActivity activity = (PlayStarLotteryActivity) target;
                activity.showGameHistory = true;
                // Each press builds a new adapter and layout manager, so the list does not keep
                // items from an earlier adapter.
                activity.gameHistoryAdapter = new GameHistoryAdapter();
                activity.historyRecyclerView.setLayoutManager(
                        new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                GameHistoryAdapter adapter = activity.gameHistoryAdapter;
                adapter.items.clear();
                adapter.items.addAll(activity.completeHistory);
                adapter.notifyDataSetChanged();
                activity.historyRecyclerView.setAdapter(activity.gameHistoryAdapter);
                // The game-history tab gets the tab_selected background with white text, and the
                // my-history tab gets tab_unselected with dark green text, so the pair always
                // shows game history as the active tab after this branch.
                activity.gameHistoryTab.setBackgroundResource(R.drawable.tab_selected);
                activity.gameHistoryTab.setTextColor(Color.WHITE);
                activity.myHistoryTab.setBackgroundResource(R.drawable.tab_unselected);
                activity.myHistoryTab.setTextColor(Color.rgb(6, 76, 34));
                return;
            }
            case 1: {
                // Open the add-points flow.
                PlayStarLotteryActivity activity = (PlayStarLotteryActivity) target;
                activity.startActivity(new Intent(activity, AddPoint.class));
                return;
            }
            default: {
                // Open the support chat screen.
                Main_Screen activity = (Main_Screen) target;
                activity.startActivity(new Intent(activity, SupportChatActivity.class));
            }
        }
    }
}
