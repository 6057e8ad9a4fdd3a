package app.ui;

import android.content.DialogInterface;

import com.calteto.galiclub.SupportChatActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Confirm action of the delete dialog: starts deleting the selected messages
 * in the background unless a deletion is already running.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final SupportChatActivity activity;
    public final ArrayList items;
    public final HashMap extras;

    public DeleteConfirmListener(SupportChatActivity activity, ArrayList items, HashMap extras) {
        this.activity = activity;
        this.items = items;
        this.extras = extras;
    }

    @Override
    public final void onClick(DialogInterface d, int w) {
        // keepSelection serves as the busy flag. A null or empty list, or a deletion already
        // running, makes this a no-op.
        if (this.items != null && !this.items.isEmpty() && !this.activity.keepSelection) {
            // Set before queuing, so a second confirm during the background work starts no second
            // deletion.
            this.activity.keepSelection = true;
            if (this.activity.actionMode != null) {
                this.activity.actionMode.setTitle("Deleting...");
            }
            // The same list and map objects go to the task; they are not copied here.
            this.activity.executor.execute(new DeleteMessagesTask(this.activity, this.items, this.extras));
        }
    }
}
