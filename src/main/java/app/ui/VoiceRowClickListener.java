/*
 * Play-button handler for a voice message row. In selection mode the tap is forwarded to the row's
 * parent so it acts as a selection toggle. Otherwise it either starts a new player for this row or
 * pauses and resumes the one already bound. Binding means pointing activity.playIconView, seekBar
 * and playbackTimeView at this row's views. VoicePreparedListener, VoiceProgressUpdater and
 * VoiceSeekBarListener all read those fields, so only one row shows playback at a time.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calteto.galiclub.SupportChatActivity;

public final class VoiceRowClickListener implements View.OnClickListener {
    public final SupportChatActivity chatActivity;
    public final LinearLayout container;
    public final String audioUrl;
    public final TextView playButton;
    public final SeekBar seekBar;
    public final TextView timeLabel;

    public VoiceRowClickListener(SupportChatActivity chatActivity, LinearLayout container, String audioUrl,
                                 TextView playButton, SeekBar seekBar, TextView timeLabel) {
        this.chatActivity = chatActivity;
        this.container = container;
        this.audioUrl = audioUrl;
        this.playButton = playButton;
        this.seekBar = seekBar;
        this.timeLabel = timeLabel;
    }

    @Override
    public final void onClick(View view) {
        SupportChatActivity activity = this.chatActivity;
        LinearLayout linearLayout = this.container;
        String url = this.audioUrl;
        TextView playView = this.playButton;
        SeekBar progressBar = this.seekBar;
        TextView timeView = this.timeLabel;
        if (activity.actionMode != null) {
            // If the container's parent is not a View, the tap is dropped.
            Object parent = linearLayout.getParent();
            View parentView = null;
            if (parent instanceof View) {
                parentView = (View) linearLayout.getParent();
            }
            if (parentView != null) {
                parentView.performClick();
            }
        } else if (url == null || url.trim().isEmpty()) {
            Toast.makeText(activity, "Voice unavailable", Toast.LENGTH_SHORT).show();
        } else {
            try {
                MediaPlayer mediaPlayer = activity.player;
                // Comparing the row's play view with playIconView tells whether this row is
                // already bound; a different row always starts over.
                if (mediaPlayer == null || playView != activity.playIconView) {
                    // The old player is released before this row's views are bound.
                    activity.releasePlayer();
                    activity.playIconView = playView;
                    activity.seekBar = progressBar;
                    activity.playbackTimeView = timeView;
                    // "…" marks the preparing state that the same-row path checks before toggling.
                    playView.setText("…");
                    progressBar.setProgress(0);
                    timeView.setText("0:00");
                    MediaPlayer newPlayer = new MediaPlayer();
                    activity.player = newPlayer;
                    // setDataSource can throw, which lands in the catch below and releases the new
                    // player.
                    newPlayer.setDataSource(url);
                    activity.player.setOnPreparedListener(new VoicePreparedListener(activity));
                    activity.player.setOnCompletionListener(new VoiceCompletionListener(activity));
                    activity.player.setOnErrorListener(new VoiceErrorListener(activity));
                    // prepareAsync returns at once; VoicePreparedListener starts playback and
                    // VoiceErrorListener handles failure.
                    activity.player.prepareAsync();
                    return;
                }
                // Same row: a tap toggles between pause and resume. Pausing cancels the ticker so
                // the progress display stops. While the row still shows "…" the player is preparing
                // and VoicePreparedListener starts it, so the tap is ignored.
                if ("…".contentEquals(playView.getText())) {
                    return;
                }
                // On this path mediaPlayer and activity.player are the same object.
                if (mediaPlayer.isPlaying()) {
                    activity.player.pause();
                    playView.setText("▶");
                    activity.cancelPlaybackTicker();
                    return;
                }
                // This resumes after a pause; a player that has completed restarts from the start.
                activity.player.start();
                playView.setText("❚❚");
                activity.cancelPlaybackTicker();
                VoiceProgressUpdater progressUpdater = new VoiceProgressUpdater(activity);
                activity.playbackTicker = progressUpdater;
                activity.mainHandler.post(progressUpdater);
            } catch (Exception ignored) {
                // Any failure releases the player and shows a toast, while playIconView still
                // names this row.
                activity.releasePlayer();
                Toast.makeText(activity, "Voice unavailable", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
