/*
 * Mode 0 fetches the user's chat messages from get_messages.php and posts the array to the main
 * handler as a UiTask with code 3. Every other mode scrolls the chat to its bottom.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.di.UiTask;

import com.calteto.galiclub.SupportChatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MessageFetchTask implements Runnable {

    public final int mode;
    public final SupportChatActivity activity;

    public MessageFetchTask(SupportChatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                try {
                    // The current time in the _ parameter makes each URL unique, so an HTTP cache
                    // cannot return an old list.
                    String response = activity.httpGet("get_messages.php?user_id=" + activity.urlEncode(activity.userId)
                            + "&_=" + System.currentTimeMillis());
                    JSONObject json = activity.parseJsonResponse(response);
                    // A response without success, or without a messages array, leaves the screen
                    // as it is.
                    if (json.optBoolean("success")) {
                        JSONArray messages = json.optJSONArray("messages");
                        if (messages != null) {
                            activity.mainHandler.post(new UiTask(activity, messages, 3));
                        }
                    }
                } catch (Exception e) {
                    // The next poll tries again; the failure is only logged.
                    Log.w("SupportChat", "Messages not refreshed", e);
                }
                break;
            default:
                // This branch touches the scroll view directly, so it has to run on the main
                // thread.
                activity.scrollView.fullScroll(View.FOCUS_DOWN);
                break;
        }
    }
}
