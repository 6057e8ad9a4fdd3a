/*
 * Handles the end of voice-message playback. It clears the play icon, rewinds the seek bar, shows
 * "0:00" against the full duration, and then releases the player.
 */
package app.ui;

import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calteto.galiclub.SupportChatActivity;

public final class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {

    public final SupportChatActivity activity;

    public VoiceCompletionListener(SupportChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        SupportChatActivity activity = this.activity;
        // A completion from a player that is no longer the activity's current one is ignored, so
        // it cannot reset controls belonging to newer playback.
        if (activity.player == mp) {
            TextView iconView = activity.playIconView;
            if (iconView != null) {
                iconView.setText("");
            }

            SeekBar seekBar = activity.seekBar;
            if (seekBar != null) {
                seekBar.setProgress(0);
            }

            TextView timeView = activity.playbackTimeView;
            if (timeView != null) {
                // The duration is read here, before releasePlayer below, while the player still
                // exists.
                timeView.setText("0:00 / " + activity.formatDuration(mp.getDuration()));
            }

            activity.releasePlayer();
        }
    }
}
