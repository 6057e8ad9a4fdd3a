/*
 * Shows the user's lottery bets one per row, copying six fields of each response into text views
 * and putting the rupee sign before the two money values. The list starts empty and belongs to the
 * adapter; callers fill it and then notify the adapter for rows to change.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.galiclub.R;
import com.calteto.galiclub.model.MyHistory_Lottery_Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own star lottery bets: round, number, stake, status and the amount won.
 */
public class MyHistoryAdapter extends RecyclerView.Adapter<MyHistoryAdapter.ViewHolder> {

    /**
     * Final and created here, so callers clear and add to this same list rather than replacing it.
     */
    public final List<MyHistory_Lottery_Response> items = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyHistory_Lottery_Response item = items.get(position);
        holder.gameId.setText(item.getGame_id());
        holder.number.setText(item.getBet_number());
        // An amount of "250" shows as "₹250".
        holder.amount.setText("₹" + item.getAmount());
        holder.status.setText(item.getStatus());
        // A null win amount shows as "₹0", so every row shows a winnings figure.
        holder.win.setText("₹" + (item.getWin_amount() == null ? "0" : item.getWin_amount()));
        holder.time.setText(item.getCreated_at());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * All six are looked up once per row in the constructor, so binding only sets text.
         */
        public final TextView gameId, number, amount, status, win, time;

        public ViewHolder(View itemView) {
            super(itemView);
            gameId = itemView.findViewById(R.id.my_game_id);
            number = itemView.findViewById(R.id.my_number);
            amount = itemView.findViewById(R.id.my_amount);
            status = itemView.findViewById(R.id.my_status);
            win = itemView.findViewById(R.id.my_win);
            time = itemView.findViewById(R.id.my_time);
        }
    }
}
