/*
 * Long-press listener that stores a chat position, message type and layout, and passes them
 * unchanged to SupportChatActivity.toggleSelection.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.calteto.galiclub.SupportChatActivity;

/**
 * OnLongClickListener that delegates to toggleSelection; both variants
 * behave the same.
 */
public final class ChatLongClickListener2 implements View.OnLongClickListener {

    /**
     * Only picks a switch branch, and both branches make the same call, so its value never changes
     * the outcome.
     */
    public final int variant;
    public final SupportChatActivity activity;
    public final int position;
    public final String type;
    public final LinearLayout layout;

    public ChatLongClickListener2(SupportChatActivity activity, int position, String type, LinearLayout layout, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.position = position;
        this.type = type;
        this.layout = layout;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (variant) {
            case 0:
                this.activity.toggleSelection(this.position, this.type, this.layout);
                // Returning true marks the long press as consumed, so the view does not also fire
                // its ordinary click.
                return true;
            default:
                this.activity.toggleSelection(this.position, this.type, this.layout);
                return true;
        }
    }
}
