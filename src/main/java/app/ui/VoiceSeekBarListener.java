/*
 * Seek bar listener for voice playback. Only user drags on the bar bound to the current player
 * seek, with the 0–1000 progress value converted back to milliseconds. Progress set by
 * VoiceProgressUpdater arrives with fromUser false and is ignored, so those updates never turn
 * into seeks.
 */
package app.ui;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.calteto.galiclub.SupportChatActivity;

public class VoiceSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SupportChatActivity chatActivity;

    public VoiceSeekBarListener(SupportChatActivity activity) {
        this.chatActivity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        SupportChatActivity activity = this.chatActivity;
        MediaPlayer mediaPlayer = activity.player;
        // Bars of rows other than the bound one are ignored.
        if (mediaPlayer == null || seekBar != activity.seekBar) {
            return;
        }
        // Errors from getDuration or seekTo are swallowed, so the bar moves but playback stays
        // where it was.
        try {
            // Example: progress 250 on an 80,000 ms clip gives 0.25 × 80,000 = 20,000 ms.
            float fraction = (float) progress / 1000.0f;
            int position = (int) ((mediaPlayer.getDuration() * fraction));
            this.chatActivity.player.seekTo(position);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
