/*
 * Self-rescheduling task that updates the seek bar and time label of the voice row being played.
 * Each run reads position and duration and sets progress on a 0–1000 scale. While the player is
 * playing it reposts itself every 250 ms. Once playback stops it shows the play icon and does not
 * repost, which ends the loop.
 */
package app.ui;

import android.media.MediaPlayer;
import android.widget.TextView;

import com.calteto.galiclub.SupportChatActivity;

public class VoiceProgressUpdater implements Runnable {
    public final SupportChatActivity chatActivity;

    public VoiceProgressUpdater(SupportChatActivity activity) {
        this.chatActivity = activity;
    }

    @Override
    public void run() {
        MediaPlayer mediaPlayer = this.chatActivity.player;
        // The loop ends silently once the player is released or the row views are unbound.
        if (mediaPlayer == null || this.chatActivity.seekBar == null || this.chatActivity.playbackTimeView == null) {
            return;
        }
        // Any exception, such as one from a player in a bad state, ends the loop because no repost
        // happens.
        try {
            int currentPosition = mediaPlayer.getCurrentPosition();
            int duration = this.chatActivity.player.getDuration();
            // Progress is in thousandths and computed in long to avoid int overflow: 45,000 ms of
            // 90,000 gives 45,000,000 / 90,000 = 500. A duration of 0 or less gives 0.
            int seekProgress = duration > 0 ? (int) ((currentPosition * 1000L) / duration) : 0;
            this.chatActivity.seekBar.setProgress(seekProgress);
            TextView timeView = this.chatActivity.playbackTimeView;
            String cur = this.chatActivity.formatDuration(currentPosition);
            String dur = this.chatActivity.formatDuration(duration);
            timeView.setText(cur + " / " + dur);
            // Only a playing player reschedules, so pause or completion stops the updates after
            // one final refresh.
            if (this.chatActivity.player.isPlaying()) {
                TextView pauseIcon = this.chatActivity.playIconView;
                if (pauseIcon != null) {
                    pauseIcon.setText("❚❚");
                }
                this.chatActivity.mainHandler.postDelayed(this, 250L);
            } else {
                TextView playIcon = this.chatActivity.playIconView;
                if (playIcon != null) {
                    playIcon.setText("▶");
                }
            }
        } catch (Exception ignored) {
        }
    }
}
