/*
 * Runs when asynchronous preparation finishes. If this player is still the activity's current one,
 * it shows the total duration and pause icon, starts playback and posts a fresh
 * VoiceProgressUpdater on mainHandler. The updater is stored in playbackTicker so later pauses or
 * row switches can cancel it.
 */
package app.ui;

import android.media.MediaPlayer;
import android.widget.TextView;

import com.calteto.galiclub.SupportChatActivity;

public final class VoicePreparedListener implements MediaPlayer.OnPreparedListener {
    public final SupportChatActivity chatActivity;

    public VoicePreparedListener(SupportChatActivity activity) {
        this.chatActivity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        SupportChatActivity activity = this.chatActivity;
        // If another row was tapped during preparation, activity.player now points elsewhere and
        // this stale player is not started.
        if (activity.player == mediaPlayer) {
            int duration = mediaPlayer.getDuration();
            TextView timeView = activity.playbackTimeView;
            if (timeView != null) {
                // The label starts at 0:00 and shows the full length, e.g. 0:00 / 1:05.
                timeView.setText(new StringBuilder("0:00 / ").append(activity.formatDuration(duration)).toString());
            }
            TextView iconView = activity.playIconView;
            if (iconView != null) {
                iconView.setText("❚❚");
            }
            mediaPlayer.start();
            // The previous ticker is cancelled before the new one is stored and posted.
            activity.cancelPlaybackTicker();
            VoiceProgressUpdater progressUpdater = new VoiceProgressUpdater(activity);
            activity.playbackTicker = progressUpdater;
            activity.mainHandler.post(progressUpdater);
        }
    }
}
