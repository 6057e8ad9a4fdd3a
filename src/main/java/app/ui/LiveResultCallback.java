/*
 * Handles the reply to the live-result request for PlayStarLotteryActivity. With a success body it
 * writes the wallet balance and calls loadHistory. It then picks a digit image for the result and
 * shows a non-cancelable win or loss dialog that closes itself after five seconds. A failed call
 * only reloads history and logs.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import items.BetItem;

import com.calteto.galiclub.PlayStarLotteryActivity;
import com.calteto.galiclub.R;
import com.calteto.galiclub.model.Live_Result_WinResponse;
import com.calteto.galiclub.model.Live_Summary_Result_Response;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the live game result: updates the wallet, reloads history and
 * shows the round result dialog.
 */
public class LiveResultCallback implements Callback<Live_Result_WinResponse> {

    public final PlayStarLotteryActivity activity;

    public LiveResultCallback(PlayStarLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Live_Result_WinResponse> call, Response<Live_Result_WinResponse> response) {
        // Only a success body is handled. A non-success reply, or an HTTP error with no body,
        // updates nothing and, unlike onFailure, does not reload history.
        if (response.body() != null && response.body().isSuccess()) {
            Log.d("historyliveresult", response.body().toString());
            // The balance value from the server is shown after a currency sign, with no formatting
            // of its own.
            activity.walletBalanceText.setText("\u20b9" + response.body().getData().getWalletbalance());
            activity.loadHistory();
            Live_Summary_Result_Response summary = response.body().getData().getSummary();
            int result = response.body().getData().getResult();
            Log.d("OnShowRoundResult", summary.toString());
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_game_result, null);
            ImageView winningNumberImage = view.findViewById(R.id.winningNumberImage);
            TextView resultTitleText = view.findViewById(R.id.resultTitleText);
            TextView resultAmountText = view.findViewById(R.id.resultAmountText);
            // number_2 is the starting value, so a result of 2 and any value outside 0 to 9, such
            // as 12 or -1, all show the number_2 image.
            int numberDrawable = R.drawable.number_2;
            switch (result) {
                case 0:
                    numberDrawable = R.drawable.number_0;
                    break;
                case 1:
                    numberDrawable = R.drawable.number_1;
                    break;
                case 3:
                    numberDrawable = R.drawable.number_3;
                    break;
                case 4:
                    numberDrawable = R.drawable.number_4;
                    break;
                case 5:
                    numberDrawable = R.drawable.number_5;
                    break;
                case 6:
                    numberDrawable = R.drawable.number_6;
                    break;
                case 7:
                    numberDrawable = R.drawable.number_7;
                    break;
                case 8:
                    numberDrawable = R.drawable.number_8;
                    break;
                case 9:
                    numberDrawable = R.drawable.number_9;
                    break;
                default:
                    break;
            }
            winningNumberImage.setImageResource(numberDrawable);
            // Amount of the first type-2 bet; the value is not used further.
            BigDecimal stakedAmount = BigDecimal.ZERO;
            for (BetItem bet : activity.betItems) {
                // Bets not of type 2 and bets with an empty amount are skipped, and the loop stops
                // at the first bet left.
                if (bet.type != 2 || bet.amount.isEmpty()) {
                    continue;
                }
                try {
                    // A negative amount is clamped to zero, and an unparseable one such as "12a"
                    // falls back to zero.
                    stakedAmount = new BigDecimal(bet.amount).max(BigDecimal.ZERO);
                } catch (NumberFormatException e) {
                    stakedAmount = BigDecimal.ZERO;
                }
                break;
            }
            // Any status other than exactly "lost" counts as a win, so "won" or even "LOST" takes
            // the green YOU WIN branch.
            boolean isWin = !summary.getTotalStatus().equals("lost");
            int resultColor;
            if (isWin) {
                resultColor = Color.rgb(10, 125, 53);
            } else {
                resultColor = Color.rgb(220, 55, 55);
            }
            resultTitleText.setText(isWin ? "YOU WIN" : "YOU LOSS");
            // The shown amount comes from the summary, not from the bets: the win total on a win,
            // the loss total otherwise.
            resultAmountText.setText("\u20b9" + (isWin ? summary.getTotalWinAmount() : summary.getTotalLoseAmount()));
            resultTitleText.setTextColor(resultColor);
            resultAmountText.setTextColor(resultColor);
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(view);
            // Not cancelable, so back presses and outside touches do not close it; only the
            // delayed dismiss below does.
            dialog.setCancelable(false);
            if (dialog.getWindow() != null) {
                // A transparent window background removes the default dialog background behind the
                // inflated layout.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.show();
            // Close the result dialog after five seconds.
            view.postDelayed(() -> {
                // The dismiss is skipped once the activity is finishing, when its window may
                // already be going away.
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                }
            }, 5000L);
        }
    }

    @Override
    public void onFailure(Call<Live_Result_WinResponse> call, Throwable t) {
        // History is still reloaded after a network failure, while the wallet text stays unchanged
        // and no dialog is shown.
        activity.loadHistory();
        Log.d("LiveResul;t", "LiveResult");
    }
}
