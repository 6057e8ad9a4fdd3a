/*
 * Binds each BetItem to a reused row whose stake field writes back into that item as the user
 * types, so the list passed in also holds the form's state. Each ViewHolder is its own
 * TextWatcher, attached once when the row is made. Binding then switches which BetItem that
 * watcher writes to.
 */
package adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.galiclub.R;

import items.BetItem;

import java.util.List;

/**
 * The star lottery's number tiles: the digit's picture and a stake field. What is typed in a
 * field is kept in that tile's BetItem.amount.
 */
public class BetAdapter extends RecyclerView.Adapter<BetAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so stakes typed in the rows land in the caller's own BetItem
     * objects.
     */
    public final List<BetItem> items;

    public BetAdapter(List<BetItem> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // All types inflate the same row_bet layout; differing types only keep rows in separate
        // recycling pools.
        return items.get(position).type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BetItem item = items.get(position);
        // Unset first, so showing this tile's amount does not write into the previous tile.
        holder.item = null;
        holder.image.setImageResource(item.imageRes);
        holder.amount.setText(item.amount);
        holder.item = item;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements TextWatcher {
        public final ImageView image;
        public final EditText amount;
        /**
         * The item this row's field writes to; null while the row is being rebound, which keeps
         * afterTextChanged from writing.
         */
        public BetItem item;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.bet_image);
            amount = itemView.findViewById(R.id.bet_amount);
            amount.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (item != null) {
                // Stored trimmed: "  50 " is kept as "50", and a field of only spaces as an empty
                // string.
                item.amount = s.toString().trim();
            }
        }
    }
}
