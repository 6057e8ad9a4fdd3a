/*
 * Serves two support-chat buttons, chosen by the action code fixed at construction. Code 0 opens a
 * system chooser for picking an image to attach. Any other value pauses or resumes the voice
 * recording in progress. The pause path reads and writes recording state kept on
 * SupportChatActivity (recording, recorder, paused, pauseStartTime, pausedDuration) and restyles
 * the pause button, wave view and recording dot to match.
 */
package app.ui;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.calteto.galiclub.SupportChatActivity;

import java.util.Objects;

public final class AttachOrPauseClickListener implements View.OnClickListener {
    public final int action;
    public final SupportChatActivity chatActivity;

    public AttachOrPauseClickListener(SupportChatActivity chatActivity, int action) {
        this.action = action;
        this.chatActivity = chatActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                SupportChatActivity activity = this.chatActivity;
                java.util.Objects.requireNonNull(activity);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // The chosen image comes back through the activity's result callback under request
                // code 702, so that code must match what the activity checks.
                activity.startActivityForResult(Intent.createChooser(intent, "Select image"), 702);
                break;
            }
            default: {
                SupportChatActivity activity = this.chatActivity;
                // The tap does nothing unless a recording is active and a recorder exists.
                if (activity.recording) {
                    MediaRecorder recorder = activity.recorder;
                    if (recorder != null) {
                        // MediaRecorder.pause and resume exist only from API 24 (Android 7), so
                        // older devices get a toast and recording continues.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            Toast.makeText(activity, "Pause requires Android 7 or newer", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // paused holds which of the two states the button is in, so each
                                // tap flips it.
                                if (!activity.paused) {
                                    // paused and the UI change only after pause() returns, so a
                                    // throw leaves the state unchanged and only shows the failure
                                    // toast.
                                    recorder.pause();
                                    activity.paused = true;
                                    // pauseStartTime marks when this pause began so resume can add
                                    // its length to pausedDuration.
                                    activity.pauseStartTime = System.currentTimeMillis();
                                    activity.pauseVoiceButton.setText("▶ Resume");
                                    activity.stylePauseButton(true);
                                    // Dimming the wave and dot to 0.3 alpha is the visual sign of
                                    // a paused recording.
                                    activity.waveView.setAlpha(0.3f);
                                    if (activity.recordingDot != null) {
                                        activity.recordingDot.setAlpha(0.3f);
                                    }
                                } else {
                                    recorder.resume();
                                    // Example: paused at 10,000 ms and resumed at 13,500 ms adds
                                    // 3,500 ms; pauseStartTime goes back to 0 because no pause is
                                    // open.
                                    activity.pausedDuration += System.currentTimeMillis() - activity.pauseStartTime;
                                    activity.pauseStartTime = 0L;
                                    activity.paused = false;
                                    activity.pauseVoiceButton.setText("⏸ Pause");
                                    activity.stylePauseButton(false);
                                    activity.waveView.setAlpha(1.0f);
                                    if (activity.recordingDot != null) {
                                        activity.recordingDot.setAlpha(1.0f);
                                    }
                                }
                            } catch (Exception e) {
                                Toast.makeText(activity, "Pause/Resume failed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
