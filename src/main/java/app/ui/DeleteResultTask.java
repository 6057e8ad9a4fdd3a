/*
 * Applies a finished batch delete to the chat screen. Each deleted message loses its row and its
 * tracking entries. If nothing failed, selection mode closes and a count toast appears. Otherwise
 * only the failed ids stay selected and the number of failures is shown. In both cases the
 * messages are then reloaded from the server.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.calteto.galiclub.SupportChatActivity;

import java.util.ArrayList;
import java.util.HashSet;

import selection.SelectionMode;

public final class DeleteResultTask implements Runnable {

    public final SupportChatActivity activity;
    public final boolean voiceDeleted;
    public final ArrayList deleted;
    public final ArrayList failed;

    public DeleteResultTask(
            SupportChatActivity activity,
            boolean voiceDeleted,
            ArrayList deleted,
            ArrayList failed
    ) {
        this.activity = activity;
        this.voiceDeleted = voiceDeleted;
        this.deleted = deleted;
        this.failed = failed;
    }

    @Override
    public final void run() {
        SupportChatActivity owner = this.activity;
        boolean deletedVoice = this.voiceDeleted;
        ArrayList deleted = this.deleted;
        ArrayList failed = this.failed;
        // Selection is no longer held open once results arrive.
        owner.keepSelection = false;
        // The player is released only if a voice message was requested and at least one delete
        // succeeded. For example, a failed voice delete together with a successful text delete
        // still releases it, because deletedVoice tracks requests, not successes.
        if (deletedVoice && !deleted.isEmpty()) {
            owner.releasePlayer();
        }
        for (Integer messageId : (ArrayList<Integer>) deleted) {
            View view = owner.messageRows.get(messageId);
            // Removing the mapping drops the row from messageRows. The returned view is used
            // whenever it is non-null.
            View mapped = owner.messageRows.remove(Integer.valueOf(messageId));
            if (mapped != null) {
                view = mapped;
            }
            // The view is detached only while it is still a direct child of messagesContainer.
            if (view != null && view.getParent() == owner.messagesContainer) {
                owner.messagesContainer.removeView(view);
            }
            owner.shownMessageIds.remove((int) messageId);
            owner.selectedIds.remove((int) messageId);
            owner.selectedTypes.remove(messageId);
            // Runs once per deleted id, after that id's row is gone, so the empty state reflects
            // the shrinking list.
            owner.updateEmptyState();
            owner.selectedIds.remove(messageId);
            owner.selectedTypes.remove(messageId);
        }
        if (failed.isEmpty()) {
            // For example, 1 deletion gives "1 message deleted for everyone" and 3 give "3
            // messages deleted for everyone".
            int deletedCount = deleted.size();
            SelectionMode actionMode = owner.actionMode;
            if (actionMode != null) {
                actionMode.finish();
            }

            Toast.makeText(
                    owner,
                    deletedCount + (deletedCount == 1
                            ? " message deleted for everyone"
                            : " messages deleted for everyone"),
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            // A set makes the membership test below constant-time.
            HashSet failedSet = new HashSet(failed);
            // The loop walks a copy because it removes from selectedIds, which would break
            // iteration over the live set. For example, with {4, 7, 9} selected and [7] failed, 4
            // and 9 are deselected and 7 stays selected.
            HashSet selectedCopy = new HashSet(owner.selectedIds);
            for (Object selectedObj : selectedCopy) {
                Integer selectedId = (Integer) selectedObj;
                if (!failedSet.contains(selectedId)) {
                    owner.selectedIds.remove(selectedId);
                    owner.selectedTypes.remove(selectedId);
                }
            }
            // If none of the failed ids were still selected, nothing remains, so selection mode
            // closes as on full success.
            if (owner.selectedIds.isEmpty()) {
                SelectionMode actionMode = owner.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                }
            } else {
                owner.updateSelectionTitle();
            }

            Toast.makeText(
                    owner,
                    failed.size() + " message delete nahi hua",
                    Toast.LENGTH_LONG
            ).show();
        }
        // The reload runs on every path, so the list comes back to the server's state even after
        // failures.
        owner.loadMessages();
    }
}
