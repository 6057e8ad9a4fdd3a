/*
 * Click handler bound to a chat row. While a selection mode (actionMode) is active it toggles the
 * selection of the message at position, with its type and container. Otherwise the click has no
 * effect, whatever the action code.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.calteto.galiclub.SupportChatActivity;

public final class ChatRowClickListener implements View.OnClickListener {
    public final int action;
    public final SupportChatActivity chatActivity;
    public final int position;
    public final String type;
    public final LinearLayout container;

    /**
     * The row's position, type and container are fixed when the listener is built.
     */
    public ChatRowClickListener(SupportChatActivity chatActivity, int position, String type,
                                LinearLayout container, int action) {
        this.action = action;
        this.chatActivity = chatActivity;
        this.position = position;
        this.type = type;
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        // position, type and container identify the row whose selection is toggled.
        if (action == 0) {
            // A null actionMode means selection is off, so the tap is ignored.
            if (chatActivity.actionMode != null) {
                chatActivity.toggleSelection(position, type, container);
            }
        } else {
            if (chatActivity.actionMode != null) {
                chatActivity.toggleSelection(position, type, container);
            }
        }
    }
}
