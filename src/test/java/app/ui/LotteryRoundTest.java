/*
 * Drives PlayStarLotteryActivity's result callback and countdown timer. For each digit from 0 to
 * 9, a result answer parsed with Gson goes to LiveResultCallback, and the test checks the dialog
 * image, the win or loss text and colour, and the wallet balance. An HTTP error then changes
 * nothing. The timer test feeds onTick several remaining times and reads the seconds text.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calteto.galiclub.AppTestSupport;
import com.calteto.galiclub.PlayStarLotteryActivity;
import com.calteto.galiclub.R;
import com.calteto.galiclub.model.Live_Result_WinResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.ResponseBody;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class LotteryRoundTest {

    /**
     * Indexed by digit, to compare with the resource the dialog's image was created from.
     */
    private static final int[] DIGITS = {R.drawable.number_0, R.drawable.number_1, R.drawable.number_2, R.drawable.number_3,
            R.drawable.number_4, R.drawable.number_5, R.drawable.number_6, R.drawable.number_7, R.drawable.number_8, R.drawable.number_9};

    private static PlayStarLotteryActivity lottery() {
        AppTestSupport.server();
        return Robolectric.buildActivity(PlayStarLotteryActivity.class).setup().get();
    }

    @Test
    public void resultDialogShowsTheWinningDigitAndWinOrLoss() {
        PlayStarLotteryActivity lottery = lottery();
        for (int digit = 0; digit <= 9; digit++) {
            // Even digits win and odd digits lose, so both outcomes and all ten images are
            // covered.
            String status = digit % 2 == 0 ? "won" : "lost";
            // The balance is 100 plus the digit, so the last round leaves ₹109, which the error
            // case expects to keep.
            String json = "{\"success\":true,\"data\":{\"result\":" + digit + ",\"wallet_balance\":\"" + (100 + digit) + "\","
                    + "\"summary\":{\"total_bet_amount\":10,\"total_status\":\"" + status + "\",\"total_win_amount\":90,\"total_lose_amount\":10}}}";
            new LiveResultCallback(lottery).onResponse(null, Response.success(new Gson().fromJson(json, Live_Result_WinResponse.class)));

            Dialog dialog = ShadowDialog.getLatestDialog();
            View view = dialog.getWindow().getDecorView();
            ImageView image = view.findViewById(R.id.winningNumberImage);
            TextView title = view.findViewById(R.id.resultTitleText);
            TextView amount = view.findViewById(R.id.resultAmountText);
            assertEquals("digit " + digit, DIGITS[digit], shadowOf(image.getDrawable()).getCreatedFromResId());
            // After the title, a win shows total_win_amount 90 and a loss shows total_lose_amount
            // 10.
            assertEquals(digit % 2 == 0 ? "YOU WIN ₹90" : "YOU LOSS ₹10", title.getText() + " " + amount.getText());
            assertEquals(digit % 2 == 0 ? Color.rgb(10, 125, 53) : Color.rgb(220, 55, 55), title.getCurrentTextColor());
            assertEquals("₹" + (100 + digit), lottery.walletBalanceText.getText().toString());
            // Dismissing leaves no dialog showing, so the final check can tell whether the error
            // case opened one.
            dialog.dismiss();
        }
        // An HTTP error answer has no body: nothing changes and no dialog shows.
        new LiveResultCallback(lottery).onResponse(null, Response.error(500, ResponseBody.create(null, "")));
        assertEquals("₹109", lottery.walletBalanceText.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void countdownShowsWholeSecondsInTwoDigits() {
        PlayStarLotteryActivity lottery = lottery();
        CountdownTimer timer = new CountdownTimer(lottery, 60_000L, 1000L);
        String shown = "";
        for (long millis : new long[]{57_000L, 9_999L, 4_999L, 1_000L, 999L}) {
            timer.onTick(millis);
            shown += lottery.timerSecondsText.getText() + " ";
        }
        // Whole seconds are padded to two digits: 9999 ms shows 09 and 999 ms shows 00.
        assertEquals("57 09 04 01 00 ", shown);
        timer.onTick(3_000L);
        // onFinish replaces the 03 shown by the last tick with 00.
        timer.onFinish();
        assertEquals("00", lottery.timerSecondsText.getText().toString());
    }
}
