package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.calteto.galiclub.SupportChatActivity;

/**
 * OnLongClickListener for a message bubble that toggles its selection.
 */
public final class MessageLongClickListener implements View.OnLongClickListener {

    public final SupportChatActivity activity;
    public final int position;
    public final String type;
    public final LinearLayout layout;

    public MessageLongClickListener(SupportChatActivity activity,
                                    int position, String type, LinearLayout layout) {
        this.activity = activity;
        this.position = position;
        this.type = type;
        this.layout = layout;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Position, type and layout are fixed at creation, so a recycled view needs a new
        // listener.
        this.activity.toggleSelection(this.position, this.type, this.layout);
        // True consumes the event, so no click or context menu follows the long press.
        return true;
    }
}
