package com.calteto.galiclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.galiclub.api.api;
import com.calteto.galiclub.model.Bet;
import com.calteto.galiclub.model.MyHistory_Lottery_Response;

import java.time.Duration;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import adapter.MyHistoryAdapter;
import app.secureprefs.SecurePrefs;
import network.ApiClient;
import server.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class PlayStarLotteryActivityTest {

    @Test
    public void stakesFromTheDashboardLotteryUpdateWalletAndMyHistory() throws Exception {
        ApiStandIn server = AppTestSupport.server();
        AppTestSupport.storeSession(RuntimeEnvironment.getApplication());
        Main_Screen main = Robolectric.buildActivity(Main_Screen.class).setup().get();
        // The dashboard stores the wallet once its load answers, and every later balance check
        // subtracts from that value.
        AppTestSupport.waitFor(() -> SecurePrefs.getSecureString("wallet", main) != null);
        long wallet = Long.parseLong(SecurePrefs.getSecureString("wallet", main));
        // Start one second into a fresh round, so its betting stays open for the whole test.
        String remaining = ApiClient.getClient().create(api.class).LIVE_GAME_RESPONSE_CALL().execute().body().getData().getRemaining_seconds();
        server.advanceClock(Long.parseLong(remaining) + 4);

        main.findViewById(R.id.btn_playlottery).performClick();
        PlayStarLotteryActivity lottery = Robolectric.buildActivity(PlayStarLotteryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The round is read only after both the current round and the last winning id are shown.
        AppTestSupport.waitFor(() -> lottery.currentPlayIdText.getText().length() > 0 && lottery.lastWinningIdText.getText().length() > 0);
        String round = lottery.currentPlayIdText.getText().toString();
        assertEquals("₹" + wallet, lottery.walletBalanceText.getText().toString());
        // Idling the main looper for seven seconds runs the activity's posted work, after which
        // its gameNumber must equal the round shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(round, lottery.gameNumber);

        stake(lottery, 3, "50");
        stake(lottery, 7, "25");
        lottery.findViewById(R.id.playButton).performClick();
        // Staking 50 on tile 3 and 25 on tile 7 costs 75, so the balance shown must drop from
        // wallet to wallet - 75.
        AppTestSupport.waitFor(() -> lottery.walletBalanceText.getText().toString().equals("₹" + (wallet - 75)));
        assertEquals("Game OK Successfully!", ShadowToast.getTextOfLatestToast());
        // A successful play clears both tiles, and the two amounts joined give an empty string
        // only if each one is empty.
        assertEquals("", lottery.betItems.get(3).amount + lottery.betItems.get(7).amount);
        AppTestSupport.waitFor(() -> !lottery.myHistory.isEmpty() && lottery.myHistory.get(0).getGame_id().equals(round));

        lottery.myHistoryTab.performClick();
        RecyclerView history = lottery.historyRecyclerView;
        MyHistory_Lottery_Response newest = ((MyHistoryAdapter) history.getAdapter()).items.get(0);
        // The first history item is the 25 staked on number 7, still pending.
        assertEquals("7 25 pending", newest.getBet_number() + " " + newest.getAmount() + " " + newest.getStatus());

        // Over the wallet: the server's refusal is shown and the stake stays on its tile.
        stake(lottery, 1, "9999999");
        lottery.findViewById(R.id.playButton).performClick();
        AppTestSupport.waitFor(() -> lottery.progressBar.getVisibility() == View.GONE
                && ShadowToast.getTextOfLatestToast().startsWith("Insufficient wallet balance"));
        // After the refusal the amount stays in tile 1 and the balance is still wallet - 75.
        assertEquals("9999999", lottery.betItems.get(1).amount);
        assertEquals("₹" + (wallet - 75), lottery.walletBalanceText.getText().toString());
    }

    @Test
    public void httpErrorAnswersAreShownAndKeepTheStakes() {
        AppTestSupport.storeSession(RuntimeEnvironment.getApplication());
        AppTestSupport.withErrorAnswers(() -> {
            PlayStarLotteryActivity lottery = Robolectric.buildActivity(PlayStarLotteryActivity.class).setup().get();
            // The first load fails, so the error toast appears and the progress bar must be hidden
            // again.
            AppTestSupport.waitFor(() -> "Something Went Wrong !".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, lottery.progressBar.getVisibility());
            // Clearing the toast makes the next wait need a new error toast rather than the one
            // left by the load.
            ShadowToast.reset();
            stake(lottery, 4, "30");
            lottery.findViewById(R.id.playButton).performClick();
            AppTestSupport.waitFor(() -> "Something Went Wrong !".equals(ShadowToast.getTextOfLatestToast())
                    && lottery.progressBar.getVisibility() == View.GONE);
            assertEquals("30", lottery.betItems.get(4).amount);
            assertEquals("", lottery.lastWinningIdText.getText().toString());
        });
    }

    @Test
    public void buildBetsKeepsOnlyPositiveWholeAmountsAndRefusesAnEmptyPlay() throws Exception {
        AppTestSupport.server();
        PlayStarLotteryActivity lottery = Robolectric.buildActivity(PlayStarLotteryActivity.class).setup().get();
        String[] amounts = {"", "0", "-5", "10.5", "3000000000", "abc", "20", "", "007", "1"};
        for (int i = 0; i < amounts.length; i++) lottery.betItems.get(i).amount = amounts[i];
        // Traced by tile: blank, 0 and -5 are not positive, 10.5 is not whole, 3000000000 is above
        // Integer.MAX_VALUE (2147483647) and abc is not a number. Only tile 6 with 20, tile 8 with
        // 007 read as 7, and tile 9 with 1 become bets, each numbered by its tile position.
        List<Bet> bets = lottery.buildBets("m", "t", 1L);
        assertEquals("[{\"number\":\"6\",\"amount\":20},{\"number\":\"8\",\"amount\":7},{\"number\":\"9\",\"amount\":1}]",
                new com.google.gson.Gson().toJson(bets));

        // Zeroing the three kept tiles leaves no valid stake, and buildBets must then throw a
        // JSONException whose message mentions at least one number.
        for (int i : new int[]{6, 8, 9}) lottery.betItems.get(i).amount = "0";
        try {
            lottery.buildBets("m", "t", 1L);
            fail("an empty play was built");
        } catch (JSONException e) {
            assertTrue(e.getMessage().contains("at least one number"));
        }
    }

    /**
     * getChildAt counts only attached children, so a tile index matches its adapter position only
     * while the first tile is laid out at the top.
     */
    private static void stake(PlayStarLotteryActivity lottery, int tile, String amount) {
        RecyclerView tiles = lottery.findViewById(R.id.betRecyclerView);
        ((EditText) tiles.getChildAt(tile).findViewById(R.id.bet_amount)).setText(amount);
    }
}
