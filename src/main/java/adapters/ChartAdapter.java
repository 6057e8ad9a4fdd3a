/*
 * Binds a market's daily results to rows, putting "-" where a result is missing. A label column is
 * shown on every row or hidden on every row, depending on the label fixed at construction.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.galiclub.R;
import com.calteto.galiclub.model.DashboardGameResult;

import java.util.List;

/**
 * Result rows: the date and that day's result ("-" while none). The label, when not empty, is
 * shown on every row (the market's other name).
 */
public class ChartAdapter extends RecyclerView.Adapter<ChartAdapter.ViewHolder> {

    public final Context context;
    public final List<DashboardGameResult> items;
    public final String label;

    public ChartAdapter(Context context, List<DashboardGameResult> items, String label) {
        this.context = context;
        this.items = items;
        this.label = label;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chart, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DashboardGameResult item = items.get(position);
        holder.date.setText(item.getDate());
        String three = item.getThree();
        // A null or empty result shows "-".
        holder.result.setText(three == null || three.isEmpty() ? "-" : three);
        // Both branches set visibility, because a recycled row may come back from an earlier bind
        // already hidden or shown; a null label and an empty one are both hidden.
        if (label == null || label.isEmpty()) {
            holder.label.setVisibility(View.GONE);
        } else {
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(label);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView date, result, label;

        public ViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.chart_date);
            result = itemView.findViewById(R.id.chart_result);
            label = itemView.findViewById(R.id.chart_label);
        }
    }
}
