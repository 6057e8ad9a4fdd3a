/*
 * Binds statement entries to rows of three text views. Amount and mode are joined into one line
 * and date and time into another, each leaving out whatever part is missing.
 */
package adapter;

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
 * Rows of a statement or notice list: the remark, the amount and mode, and the date and time.
 */
public class PaymentStatementAdapter extends RecyclerView.Adapter<PaymentStatementAdapter.ViewHolder> {

    public final Context context;
    public final List<PaymentResponseData> items;

    public PaymentStatementAdapter(Context context, List<PaymentResponseData> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_payment_statement, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PaymentResponseData item = items.get(position);
        holder.remark.setText(item.getRemark());
        // A null or empty amount gives "" rather than a bare rupee sign; "500" becomes "₹500".
        String amount = item.getAmount() == null || item.getAmount().isEmpty() ? "" : "₹" + item.getAmount();
        String mode = item.getMode() == null ? "" : item.getMode();
        // Two spaces go between the parts only when both are present: amount "500" and mode "UPI"
        // give "₹500  UPI", a missing mode gives "₹500", and a missing amount gives "UPI".
        holder.amount.setText(amount.isEmpty() || mode.isEmpty() ? amount + mode : amount + "  " + mode);
        // A null date or time becomes empty, but the single space between them always stays, so
        // with neither present the text is one space.
        holder.date.setText((item.getDate() == null ? "" : item.getDate()) + " " + (item.getTime() == null ? "" : item.getTime()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView remark, amount, date;

        public ViewHolder(View itemView) {
            super(itemView);
            remark = itemView.findViewById(R.id.statement_remark);
            amount = itemView.findViewById(R.id.statement_amount);
            date = itemView.findViewById(R.id.statement_date);
        }
    }
}
