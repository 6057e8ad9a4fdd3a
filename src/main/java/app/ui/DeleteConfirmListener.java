/*
 * Confirm handler of the delete dialog that marks the activity busy through keepSelection,
 * retitles its action mode, and hands the selected ids and types to a DeleteMessagesTask on the
 * activity's executor.
 */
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
    public final ArrayList selectedIds;
    public final HashMap selectedTypes;

    public DeleteConfirmListener(SupportChatActivity activity, ArrayList selectedIds, HashMap selectedTypes) {
        this.activity = activity;
        this.selectedIds = selectedIds;
        this.selectedTypes = selectedTypes;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing happens for a null or empty selection, or while keepSelection is already true,
        // so a repeated confirm cannot queue a second delete.
        if (this.selectedIds != null && !this.selectedIds.isEmpty() && !this.activity.keepSelection) {
            this.activity.keepSelection = true;
            if (this.activity.actionMode != null) {
                this.activity.actionMode.setTitle("Deleting...");
            }
            this.activity.executor.execute(new DeleteMessagesTask(this.activity, this.selectedIds, this.selectedTypes));
        }
    }
}
