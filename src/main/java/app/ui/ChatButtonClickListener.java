/*
 * Three chat-screen buttons share this listener by action code: 0 goes back, 1 starts voice
 * recording, anything else stops the recording and sends it. The send path reads recording and
 * audioPath from SupportChatActivity. It resets the recording UI before deciding, then either
 * uploads the file as a voice message or posts an error message through a UiTask on mainHandler.
 */
package app.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.calteto.galiclub.SupportChatActivity;
import app.di.UiTask;
import selection.SelectionMode;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.Objects;

public final class ChatButtonClickListener implements View.OnClickListener {
    public final int action;
    public final SupportChatActivity chatActivity;

    public ChatButtonClickListener(SupportChatActivity chatActivity, int action) {
        this.action = action;
        this.chatActivity = chatActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                SupportChatActivity activity = this.chatActivity;
                SelectionMode actionMode = activity.actionMode;
                // With a selection mode open, back ends that mode instead of closing the screen.
                if (actionMode != null) {
                    actionMode.finish();
                } else {
                    activity.finish();
                }
                break;
            }
            case 1: {
                SupportChatActivity activity = this.chatActivity;
                java.util.Objects.requireNonNull(activity);
                // Without RECORD_AUDIO permission, a request with code 701 is made and recording
                // does not start on this tap.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 701);
                } else {
                    activity.startRecording();
                }
                break;
            }
            default: {
                SupportChatActivity activity = this.chatActivity;
                // Taps while nothing is recording do nothing.
                if (activity.recording) {
                    activity.stopRecording();
                    if (activity.audioPath == null) {
                        activity.resetRecordingUi();
                        activity.mainHandler.post(new UiTask(activity, "Recording not found", 2));
                    } else {
                        File file = new File(activity.audioPath);
                        // The UI is reset before the size check, so both outcomes leave the
                        // recording controls idle.
                        activity.resetRecordingUi();
                        // A missing file or one of 100 bytes or less counts as too short: 80 bytes
                        // shows the toast, 4,000 bytes is uploaded.
                        if (!file.exists() || file.length() <= 100L) {
                            activity.mainHandler.post(new UiTask(activity, "Voice recording is too short", 2));
                        } else {
                            // Sends the file to the send_voice.php endpoint tagged as voice.
                            activity.uploadFile(file, "send_voice.php", "voice");
                        }
                    }
                }
                break;
            }
        }
    }
}
