/*
 * Handles two chat actions by action code: 0 sends the typed message, any other value cancels the
 * voice recording and discards its file. Sending clears the input on the UI thread, then runs
 * sendMessage on the activity's executor rather than inside the click handler.
 */
package app.ui;

import android.view.View;

import com.calteto.galiclub.SupportChatActivity;

import java.io.File;

public final class ChatActionClickListener implements View.OnClickListener {
    public final int action;
    public final SupportChatActivity chatActivity;

    public ChatActionClickListener(SupportChatActivity chatActivity, int action) {
        this.action = action;
        this.chatActivity = chatActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                SupportChatActivity activity = this.chatActivity;
                String text = activity.messageInput.getText().toString().trim();
                // Blank or whitespace-only input is ignored and the field is left untouched.
                if (!text.isEmpty()) {
                    activity.messageInput.setText("");
                    // The trimmed text is captured before the field is cleared, so the task still
                    // sends it.
                    activity.executor.execute(() -> activity.sendMessage(text));
                }
                break;
            }
            default: {
                SupportChatActivity activity = this.chatActivity;
                // The recording is stopped before its file at audioPath, if any, is removed.
                activity.stopRecording();
                if (activity.audioPath != null) {
                    try {
                        File file = new File(activity.audioPath);
                        // Deletion errors are swallowed so the UI reset below still runs.
                        if (file.exists()) file.delete();
                    } catch (Exception ignored) {
                    }
                }
                activity.resetRecordingUi();
                break;
            }
        }
    }
}
