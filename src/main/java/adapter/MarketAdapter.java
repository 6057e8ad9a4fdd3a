/*
 * Binds dashboard markets to rows and wires each row's Play and Chart buttons to start the
 * matching screen, with the market's details as intent extras. Whether a market reads as closed is
 * asked of the Listener on each bind, so a row's status only changes when it is rebound. With no
 * listener set, every market shows as running. The context and list are held as given, and the
 * same list drives the row count.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calteto.galiclub.Chart;
import com.calteto.galiclub.GameStage;
import com.calteto.galiclub.R;
import com.calteto.galiclub.model.DashboardGame;

import app.ui.LogoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard's market rows: logo, name, open and close time, result and whether the market is running.
 * Play opens the market's game panes (GameStage), Chart its result chart.
 */
public class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.ViewHolder> {

    /**
     * Tells the rows whether a market is closed at the current time.
     */
    public interface Listener {
        /**
         * Gets the market's open and close time strings as stored on the DashboardGame; returning
         * true shows the row in red as "Market Closed".
         */
        boolean isClosed(String openTime, String closeTime);
    }

    public final Context context;
    public final List<DashboardGame> markets;
    /**
     * Optional and may be set later, but rows already bound keep their status until they are bound
     * again.
     */
    public Listener listener;

    public MarketAdapter(Context context, List<DashboardGame> markets) {
        this.context = context;
        this.markets = markets;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_market, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DashboardGame game = markets.get(position);
        holder.name.setText(game.getGame_name());
        LogoHelper.loadLogo(context, game.getGame_logo(), holder.logo);
        // An open time "10:00 AM" and a close time "11:00 AM" show as "10:00 AM - 11:00 AM".
        holder.time.setText(game.getOpen_time() + " - " + game.getClose_time());
        String result = game.getResult();
        // A null or empty result shows "***", so the result slot is never blank.
        holder.result.setText(result == null || result.isEmpty() ? "***" : result);
        // Short-circuits: without a listener, closed stays false and the row shows "Market
        // Running" in green.
        boolean closed = listener != null && listener.isClosed(game.getOpen_time(), game.getClose_time());
        holder.status.setText(closed ? "Market Closed" : "Market Running");
        holder.status.setTextColor(ContextCompat.getColor(context, closed ? R.color.red : R.color.green));

        // Click listeners are set anew on every bind, because a recycled row must open the market
        // it now shows; game is final so each handler keeps this bind's market.
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), GameStage.class);
                intent.putExtra("gamename", game.getGame_name());
                intent.putExtra("opentime", game.getOpen_time());
                intent.putExtra("closetime", game.getClose_time());
                // Sent as the string "0" on every Play tap from this list.
                intent.putExtra("para", "0");
                v.getContext().startActivity(intent);
            }
        });
        holder.chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), Chart.class);
                intent.putExtra("gamename", game.getGame_name());
                intent.putExtra("ins", game.getGame_name_hindi());
                // Copied into a new ArrayList, so Chart always gets a list, empty when the market
                // has no chart.
                intent.putExtra("list", game.getChart() == null ? new ArrayList<>() : new ArrayList<>(game.getChart()));
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return markets == null ? 0 : markets.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name, time, result, status, play, chart;
        public final ImageView logo;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.market_name);
            time = itemView.findViewById(R.id.market_time);
            result = itemView.findViewById(R.id.market_result);
            status = itemView.findViewById(R.id.market_status);
            play = itemView.findViewById(R.id.market_play);
            chart = itemView.findViewById(R.id.market_chart);
            logo = itemView.findViewById(R.id.market_logo);
        }
    }
}
