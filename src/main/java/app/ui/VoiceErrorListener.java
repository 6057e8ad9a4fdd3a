/*
 * Playback error handler that shows "Voice unavailable" and releases the activity's player.
 * Returning true tells MediaPlayer the error was handled, so its completion listener is not called
 * afterwards.
 */
package app.ui;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.calteto.galiclub.SupportChatActivity;

import java.util.Objects;

public final class VoiceErrorListener implements MediaPlayer.OnErrorListener {
    public final SupportChatActivity chatActivity;

    public VoiceErrorListener(SupportChatActivity activity) {
        this.chatActivity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        SupportChatActivity activity = this.chatActivity;
        Objects.requireNonNull(activity);
        Toast.makeText(activity, "Voice unavailable", Toast.LENGTH_SHORT).show();
        activity.releasePlayer();
        return true;
    }
}
