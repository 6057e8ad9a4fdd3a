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
        if (activity.player == mp) {
            TextView textView = activity.playIconView;
            if (textView != null) {
                textView.setText("");
            }

            SeekBar seekBar = activity.seekBar;
            if (seekBar != null) {
                seekBar.setProgress(0);
            }

            TextView textView2 = activity.playbackTimeView;
            if (textView2 != null) {
                textView2.setText("0:00 / " + activity.formatDuration(mp.getDuration()));
            }

            activity.releasePlayer();
        }
    }
}
