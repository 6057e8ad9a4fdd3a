/*
 * Shows past lottery rounds one per row, copying three fields of each response into the row's text
 * views. The list starts empty and belongs to the adapter; whoever holds it fills the list and
 * then notifies the adapter for rows to change.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.galiclub.R;
import com.calteto.galiclub.model.CompleteHistory_Lottery_Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The star lottery's past rounds: round number, winning number and when the round ended.
 */
public class GameHistoryAdapter extends RecyclerView.Adapter<GameHistoryAdapter.ViewHolder> {

    /**
     * Final and created here, so callers clear and add to this same list rather than replacing it.
     */
    public final List<CompleteHistory_Lottery_Response> items = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_game_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CompleteHistory_Lottery_Response item = items.get(position);
        holder.gameNumber.setText(item.getGame_number());
        holder.result.setText(item.getResult());
        holder.time.setText(item.getCompleted_at());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once when the row is made, so each bind only sets text and does no view
         * searches.
         */
        public final TextView gameNumber, result, time;

        public ViewHolder(View itemView) {
            super(itemView);
            gameNumber = itemView.findViewById(R.id.history_game_number);
            result = itemView.findViewById(R.id.history_result);
            time = itemView.findViewById(R.id.history_time);
        }
    }
}
