/*
 * Drives a round timer: each tick writes the whole seconds left as two digits, and the finish
 * writes "00" and asks the activity to load the live game.
 */
package app.ui;

import android.os.CountDownTimer;
import android.util.Log;

import com.calteto.galiclub.PlayStarLotteryActivity;

import java.util.Locale;

/**
 * Shows the remaining seconds of a round and loads the live game when it ends.
 */
public class CountdownTimer extends CountDownTimer {

    public final PlayStarLotteryActivity activity;

    public CountdownTimer(PlayStarLotteryActivity activity, long millis, long interval) {
        super(millis, interval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        Log.d("OnFinish", "The value is");
        activity.timerSecondsText.setText("00");
        activity.loadLiveGame();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4,999 ms left shows "04" and 999 ms shows "00".
        long seconds = millisUntilFinished / 1000L;
        activity.timerSecondsText.setText(String.format(Locale.US, "%02d", seconds));
    }
}
