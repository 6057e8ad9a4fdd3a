/*
 * Deletes chosen chat messages one at a time through the delete_message.php form endpoint and
 * sorts each id into a deleted or failed list. When every id has been tried, it hands both lists
 * to a DeleteResultTask posted on the activity's main handler, which makes the view changes.
 */
package app.ui;

import com.calteto.galiclub.SupportChatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class DeleteMessagesTask implements Runnable {

    public final SupportChatActivity activity;
    public final ArrayList messageIds;
    public final HashMap messageTypes;

    public DeleteMessagesTask(SupportChatActivity activity, ArrayList messageIds, HashMap messageTypes) {
        this.activity = activity;
        this.messageIds = messageIds;
        this.messageTypes = messageTypes;
    }

    @Override
    public final void run() {
        ArrayList deleted = new ArrayList<>();
        ArrayList failed = new ArrayList<>();
        // Set when any requested id is typed voice, whether or not its delete works, so the result
        // step knows the audio player may need releasing.
        boolean deletedVoice = false;
        for (Integer messageId : (ArrayList<Integer>) messageIds) {
            // Null ids are skipped and counted in neither list.
            if (messageId == null) {
                continue;
            }
            // The type lookup ignores case, so "Voice" and "VOICE" also count.
            if ("voice".equalsIgnoreCase((String) messageTypes.get(messageId))) {
                deletedVoice = true;
            }
            // An exception from the request or the parse marks only this id as failed; the loop
            // goes on with the remaining ids.
            try {
                String response = activity.postForm("delete_message.php",
                        "user_id=" + activity.urlEncode(activity.userId)
                                + "&message_id=" + activity.urlEncode(String.valueOf(messageId)));
                JSONObject json = activity.parseJsonResponse(response);
                // A response without a true success field counts as failed.
                if (json.optBoolean("success")) {
                    deleted.add(messageId);
                } else {
                    failed.add(messageId);
                }
            } catch (Exception e) {
                failed.add(messageId);
            }
        }
        // The UI work runs through mainHandler rather than here, once for the whole batch.
        activity.mainHandler.post(new DeleteResultTask(activity, deletedVoice, deleted, failed));
    }
}
