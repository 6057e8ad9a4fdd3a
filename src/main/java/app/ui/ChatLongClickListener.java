/*
 * Long-press handler for one chat message row. It passes the row's index, type string and layout
 * to the activity's selection toggle and reports the press as consumed.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.calteto.galiclub.SupportChatActivity;

public final class ChatLongClickListener implements View.OnLongClickListener {

    public final SupportChatActivity activity;
    public final int index;
    public final String type;
    public final LinearLayout layout;

    public ChatLongClickListener(
            SupportChatActivity activity,
            int index,
            String type,
            LinearLayout layout
    ) {
        this.activity = activity;
        this.index = index;
        this.type = type;
        this.layout = layout;
    }

    @Override
    public final boolean onLongClick(View v) {
        activity.toggleSelection(index, type, layout);
        // Returning true consumes the long press, so Android does not also deliver a click for the
        // same touch.
        return true;
    }
}
