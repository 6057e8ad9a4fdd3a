/*
 * Binds support messages to rows, picking one of two layouts for each message by its sender, then
 * filling in the message text and time. The message list is held by reference.
 */
package chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calteto.galiclub.R;
import com.calteto.galiclub.model.MessageModel;

import java.util.ArrayList;

/**
 * Rows of the Support message list: the user's own messages on the end side, the others on the
 * start side, each with its time.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    public static final int USER_ROW = 0;
    public static final int SUPPORT_ROW = 1;

    /**
     * Held by reference; the caller adds to this same list and then notifies the adapter to show
     * new messages.
     */
    public final ArrayList<MessageModel> messages;
    public final Context context;

    public ChatAdapter(ArrayList<MessageModel> messages, Context context) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a sender equal to "user", in any letter case, gets USER_ROW; any other sender, null
        // included, gets SUPPORT_ROW, since equalsIgnoreCase is called on the literal.
        return "user".equalsIgnoreCase(messages.get(position).getSender()) ? USER_ROW : SUPPORT_ROW;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type picks the layout, so RecyclerView reuses a row only for a message of the
        // same side.
        int layout = viewType == USER_ROW ? R.layout.chat_user_row : R.layout.chat_support_row;
        // Inflated with the adapter's context and not attached to the parent, since RecyclerView
        // adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MessageModel message = messages.get(position);
        holder.messageText.setText(message.getMessage());
        holder.timeText.setText(message.getTime());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView messageText;
        public final TextView timeText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.chatMessageText);
            timeText = itemView.findViewById(R.id.chatMessageTime);
        }
    }
}
