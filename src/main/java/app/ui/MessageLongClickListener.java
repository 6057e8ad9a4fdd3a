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
    public final String text;
    public final LinearLayout layout;

    public MessageLongClickListener(SupportChatActivity activity,
                                    int position, String text, LinearLayout layout) {
        this.activity = activity;
        this.position = position;
        this.text = text;
        this.layout = layout;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Position, text and layout are fixed at creation, so a recycled view needs a new
        // listener.
        this.activity.toggleSelection(this.position, this.text, this.layout);
        // True consumes the event, so no click or context menu follows the long press.
        return true;
    }
}
