/*
 * Binds statement entries to four text views per row: mode, amount, remark, and date with time.
 * Unlike PaymentStatementAdapter, the amount always gets the rupee sign, and mode and remark are
 * set as they come.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.galiclub.R;
import com.calteto.galiclub.model.PaymentResponseData;

import java.util.List;

/**
 * Rows of the deposit and withdrawal statement: mode, amount, remark (the request's state) and
 * date and time.
 */
public class StatementAdapter extends RecyclerView.Adapter<StatementAdapter.ViewHolder> {

    public final Context context;
    public final List<PaymentResponseData> items;

    public StatementAdapter(Context context, List<PaymentResponseData> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_statement, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PaymentResponseData item = items.get(position);
        holder.mode.setText(item.getMode());
        // The sign is added whatever the amount holds; "1000" shows as "₹1000".
        holder.amount.setText("₹" + item.getAmount());
        holder.remark.setText(item.getRemark());
        // A null date or time becomes empty; the space between them always stays.
        holder.date.setText((item.getDate() == null ? "" : item.getDate()) + " " + (item.getTime() == null ? "" : item.getTime()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView mode, amount, remark, date;

        public ViewHolder(View itemView) {
            super(itemView);
            mode = itemView.findViewById(R.id.statement_mode);
            amount = itemView.findViewById(R.id.statement_amount);
            remark = itemView.findViewById(R.id.statement_remark);
            date = itemView.findViewById(R.id.statement_date);
        }
    }
}
