package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.calteto.galiclub.SupportChatActivity;

/**
 * Taps act only while actionMode is set and then toggle that row's selection. Otherwise they are
 * ignored. Both action values behave the same.
 */
public final class ChatRowClickListener implements View.OnClickListener {
    public final int action;
    public final SupportChatActivity chatActivity;
    public final int position;
    public final String message;
    public final LinearLayout container;

    public ChatRowClickListener(SupportChatActivity chatActivity, int position, String message,
                                LinearLayout container, int action) {
        this.action = action;
        this.chatActivity = chatActivity;
        this.position = position;
        this.message = message;
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        // itemPosition, text and linearLayout identify the row whose selection is toggled.
        if (action == 0) {
            SupportChatActivity activity = this.chatActivity;
            int itemPosition = this.position;
            String text = this.message;
            LinearLayout linearLayout = this.container;
            if (activity.actionMode != null) {
                activity.toggleSelection(itemPosition, text, linearLayout);
            }
        } else {
            SupportChatActivity activity = this.chatActivity;
            int itemPosition = this.position;
            String text = this.message;
            LinearLayout linearLayout = this.container;
            if (activity.actionMode != null) {
                activity.toggleSelection(itemPosition, text, linearLayout);
            }
        }
    }
}
