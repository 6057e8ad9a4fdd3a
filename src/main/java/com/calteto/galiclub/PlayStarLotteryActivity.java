/*
 * Runs a betting screen for the digits 0 to 9. On creation it builds a five-column grid of ten bet
 * items, shows the stored wallet balance and starts two requests: one for the live round and one
 * for the round history. The live-round callback either starts a countdown for the seconds left
 * or, when none are left, shows a waiting dialog and asks for the live round again four seconds
 * later. The gameNumber field is state shared across calls: each successful live-round response
 * sets it six seconds later, and both the history request and the bet submission send it, so a
 * request made before then sends the empty starting value. buildBets turns the amounts typed into
 * the bet items into Bet objects, and playGame sends such a list; on success it clears the
 * amounts, shows the wallet value the server returns and reloads the history, which fills either
 * the round list or the user's own bets depending on showGameHistory.
 */
package com.calteto.galiclub;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calteto.galiclub.api.api;
import com.calteto.galiclub.model.Bet;
import com.calteto.galiclub.model.CompleteHistory_Lottery_Response;
import com.calteto.galiclub.model.GameResultResponse;
import com.calteto.galiclub.model.History_Lottery_Response;
import com.calteto.galiclub.model.Live_Game_Response;
import com.calteto.galiclub.model.Live_Result_SendData;
import com.calteto.galiclub.model.LotteryResultSendData;
import com.calteto.galiclub.model.MyHistory_Lottery_Response;

import adapter.BetAdapter;
import adapter.GameHistoryAdapter;
import adapter.MyHistoryAdapter;
import items.BetItem;
import network.ApiClient;
import app.secureprefs.SecurePrefs;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.di.UiTask;
import app.ui.ActionClickListener;
import app.ui.CountdownTimer;
import app.ui.GameNavClickListener;
import app.ui.MultiClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayStarLotteryActivity extends AppCompatActivity {

    public static final int defaultIndex = 0;
    /**
     * Holds one item per digit, added in digit order in onCreate, so index i holds number i. The
     * grid adapter shows this same list, buildBets reads its amounts and playGame clears them, so
     * it must not be replaced with another list.
     */
    public final List<BetItem> betItems = new ArrayList<>();
    /**
     * Each history response replaces this list and myHistory as a whole; nothing is appended to
     * them.
     */
    public List<CompleteHistory_Lottery_Response> completeHistory = new ArrayList<>();
    public List<MyHistory_Lottery_Response> myHistory = new ArrayList<>();
    public GameHistoryAdapter gameHistoryAdapter;
    public MyHistoryAdapter myHistoryAdapter;

    public BetAdapter betAdapter;
    public RecyclerView historyRecyclerView;
    public ProgressBar progressBar;
    public TextView walletBalanceText;
    public TextView gameHistoryTab, myHistoryTab;
    public TextView lastWinningIdText, currentPlayIdText;
    public TextView rechargeNowButton;
    public ImageView lastWinningNumberImage;

    /**
     * Chooses which list loadHistory puts in the shared history view: true shows the round
     * results, false shows the user's own bets.
     */
    public boolean showGameHistory = true;
    public TextView timerSecondsText;
    /**
     * Holds the number of the current round. It starts empty and is written six seconds after each
     * successful live-round response; loadHistory and playGame send whatever value it holds at the
     * time of the call.
     */
    public String gameNumber = "";

    @Override
    public void onDestroy() {
        // A running CountDownTimer keeps firing its ticks after the screen is gone unless it is
        // cancelled, so it is stopped before the activity is torn down.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Turns every bet item whose amount is a positive whole number into a Bet and skips the rest.
     * If no item qualifies it throws a JSONException carrying a message meant for the user, so a
     * caller never gets an empty list.
     */
    public final List<Bet> buildBets(String mobile, String token, long game_id) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", mobile);
        jsonObject.put("token", token);
        jsonObject.put("game_id", game_id);
        List<Bet> bets = new ArrayList<>();
        for (BetItem betItem : betItems) {
            String amount = betItem.amount;
            // An empty amount means no bet was placed on that number.
            if (amount.isEmpty()) {
                continue;
            }
            try {
                // The BigDecimal parse filters out text that is not a number by throwing
                // NumberFormatException, which the catch below turns into a skip. The comparison
                // then drops zero and negative values such as "0" or "-5".
                final BigDecimal bigDecimal = new BigDecimal(amount);
                if (bigDecimal.compareTo(BigDecimal.ZERO) <= 0) {
                    continue;
                }
                // Integer.parseInt accepts only whole numbers, so "2.5" passes the BigDecimal
                // check but throws here and is skipped. For example, the amounts "", "0", "abc",
                // "2.5" and "10" give a single Bet, for the item holding "10".
                bets.add(
                        new Bet(betItem.number, Integer.parseInt(amount))
                );

            } catch (NumberFormatException exception) {
                continue;
            }
        }

        if (bets.size() == 0) {
            throw new JSONException("Enter an amount for at least one number");
        }
        jsonObject.put("bets", bets);
        return bets;
    }

    /**
     * Holds the one active countdown. It is replaced on each live-round response that still has
     * seconds left and is cancelled in onDestroy.
     */
    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        timerSecondsText = findViewById(R.id.timerSecondsText);
        ImageButton backButton = findViewById(R.id.playLotteryBackButton);
        backButton.setOnClickListener(new ActionClickListener(this, 0));


        // Both requests are only queued here, and Retrofit delivers their callbacks on the main
        // thread after onCreate returns. That means the views looked up below are set before any
        // callback uses them.
        loadLiveGame();
        loadHistory();



        // Maps each digit to its image by index, so BetItem(i, numberRes[i]) pairs number i with
        // its own picture.
        int[] numberRes = new int[]{R.drawable.number_0, R.drawable.number_1, R.drawable.number_2, R.drawable.number_3, R.drawable.number_4, R.drawable.number_5, R.drawable.number_6,
                R.drawable.number_7, R.drawable.number_8, R.drawable.number_9};
        for (int i = 0; i <= 9; i++) {
            betItems.add(new BetItem(i, numberRes[i]));
        }
        RecyclerView betRecyclerView = findViewById(R.id.betRecyclerView);
        // With five columns, the ten items fill two rows.
        betRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        betAdapter = new BetAdapter(betItems);
        betRecyclerView.setAdapter(betAdapter);

        historyRecyclerView = findViewById(R.id.historyRecyclerView);
        gameHistoryTab = findViewById(R.id.gameHistoryTab);
        walletBalanceText = findViewById(R.id.walletbalance);
        lastWinningNumberImage = findViewById(R.id.txt_lastwinningnumber);
        lastWinningIdText = findViewById(R.id.txt_lastwinningid);
        currentPlayIdText = findViewById(R.id.current_play_id);
        rechargeNowButton = findViewById(R.id.rechargenowbtn);


        myHistoryTab= findViewById(R.id.myHistoryTab);
        gameHistoryTab.setOnClickListener(new GameNavClickListener(this, 0));
        myHistoryTab.setOnClickListener(new MultiClickListener(this, 2));
        progressBar = findViewById(R.id.progress);
        // The balance shown at first is the one saved on the device; after a successful bet,
        // playGame replaces it with the value from the server.
        String walletBalance = SecurePrefs.getSecureString("wallet", this);
        String walletBalanceTextContent = "₹" + walletBalance;
        walletBalanceText.setText(walletBalanceTextContent);
        // The progress bar stays visible until the live-round callback hides it, whether the call
        // succeeds or fails.
        progressBar.setVisibility(View.VISIBLE);
        ImageView playButton = findViewById(R.id.playButton);
        playButton.setOnClickListener(new ActionClickListener(this, 1));

        rechargeNowButton.setOnClickListener(new GameNavClickListener(this, 1));
    }


    /**
     * Asks the server for the current round and, on success, either counts down the seconds left
     * or, at zero, shows the waiting dialog and polls again. A response without a body, or one
     * whose isSuccess is false, only shows a toast.
     */
    public final void loadLiveGame() {
        ApiClient.getClient().create(api.class).LIVE_GAME_RESPONSE_CALL().enqueue(
                new Callback<GameResultResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<GameResultResponse> call, @NonNull Response<GameResultResponse> apiResponse) {
                        if (apiResponse.body() != null && apiResponse.body().isSuccess()) {
                            final Live_Game_Response liveGame = apiResponse.body().getData();
                            // The round number is stored six seconds after the response, not at
                            // once, so a history or bet request sent in that window still carries
                            // the previous value.
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            gameNumber = liveGame.getGame_number();
                                        }
                                    },
                                    1000 * 6
                            );// 6 Seconds Delay
                            // The remaining time arrives as text. A value of zero means the round
                            // is closed and its result is not yet available.
                            if(Integer.parseInt(liveGame.getRemaining_seconds()) == 0)
                            {
                                // Round is over: show the dialog while the result is prepared
                                Activity activity = PlayStarLotteryActivity.this;
                                Log.d("OnShowRoundResult", "The value is");
                                // The layout is inflated with no parent because the dialog
                                // supplies its own window.
                                View view = activity.getLayoutInflater().inflate(R.layout.dialog_preparing_result, null);
                                Dialog dialog = new Dialog(activity);
                                dialog.setContentView(view);
                                // Being non-cancelable, the dialog is not closed by the back
                                // button or by a tap outside it.
                                dialog.setCancelable(false);
                                if (dialog.getWindow() != null) {
                                    // Making the window background transparent means only the
                                    // inflated layout's own background is drawn.
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }
                                dialog.show();
                                // The live round is requested again after four seconds. If the
                                // seconds left are still zero, this same branch runs again, with a
                                // new dialog and a new poll.
                                view.postDelayed(PlayStarLotteryActivity.this::loadLiveGame, 4000L);
                                view.postDelayed(new UiTask(activity, dialog, 1), 10000L);
                                currentPlayIdText.setText("Waiting For Result");
                                final Handler handler = new Handler(Looper.getMainLooper());
                            }
                            else {
                                currentPlayIdText.setText(liveGame.getGame_number());
                                // Any earlier timer is cancelled so that two countdowns never tick
                                // at once. For example, a value of "45" becomes 45000 ms, ticking
                                // every 1000 ms.
                                int remaining = Integer.parseInt(liveGame.getRemaining_seconds());
                                String seconds = String.valueOf(remaining);
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                countDownTimer = new CountdownTimer(PlayStarLotteryActivity.this, TimeUnit.SECONDS.toMillis(Long.parseLong(seconds)), 1000L).start();
                            }
                            progressBar.setVisibility(View.GONE);

                        } else {
                            Toast.makeText(PlayStarLotteryActivity.this, apiResponse.body() != null ? apiResponse.body().getMessage() : "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                        }
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(@NonNull Call<GameResultResponse> call, @NonNull Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(PlayStarLotteryActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * Loads the round results and the user's bets in one request. It shows the newest result as
     * the last winning number and fills the history list selected by showGameHistory. Failures
     * only log and show a toast.
     */
    public final void loadHistory() {
        //Show Results
        final String token = SecurePrefs.getSecureString("TOKEN", PlayStarLotteryActivity.this);
        final String mobile = SecurePrefs.getSecureString("USERNAME", PlayStarLotteryActivity.this);
        api api = ApiClient.getClient().create(com.calteto.galiclub.api.api.class);
        // The request carries the mobile number, the token and gameNumber as they stand when the
        // call is made.
        final Call<History_Lottery_Response> call = api.HISTORY_LOTTERY_RESPONSE_CALL(new Live_Result_SendData(mobile, token,gameNumber));
        call.enqueue(new Callback<History_Lottery_Response>() {
            @Override
            public void onResponse(@NonNull Call<History_Lottery_Response> call, @NonNull Response<History_Lottery_Response> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // The first entry of game_results is treated as the last finished round, both
                    // here and for the winning number and id shown below.
                    Log.d("HistoryResponse",response.body().getData().getGame_results().get(0).getResult());

                    completeHistory = response.body().getData().getGame_results();
                    myHistory = response.body().getData().getUser_bets();
                    lastWinningIdText.setText(response.body().getData().getGame_results().get(0).getGame_number());
                    // The result text is parsed as an int. Any value outside 0 to 9 keeps the
                    // default image; for example, 12 shows the picture for 2.
                    int num = Integer.parseInt(response.body().getData().getGame_results().get(0).getResult());
                    int imageResourceId = R.drawable.number_2;

                    switch (num) {
                        case 0:
                            imageResourceId = R.drawable.number_0;
                            break;
                        case 1:
                            imageResourceId = R.drawable.number_1;
                            break;
                        case 2:
                            imageResourceId = R.drawable.number_2;
                            break;
                        case 3:
                            imageResourceId = R.drawable.number_3;
                            break;
                        case 4:
                            imageResourceId = R.drawable.number_4;
                            break;
                        case 5:
                            imageResourceId = R.drawable.number_5;
                            break;
                        case 6:
                            imageResourceId = R.drawable.number_6;
                            break;
                        case 7:
                            imageResourceId = R.drawable.number_7;
                            break;
                        case 8:
                            imageResourceId = R.drawable.number_8;
                            break;
                        case 9:
                            imageResourceId = R.drawable.number_9;
                            break;
                    }
                    lastWinningNumberImage.setImageResource(imageResourceId);



                    // Each response builds a new adapter and a new layout manager, so the list
                    // never keeps rows from an earlier response.
                    if (PlayStarLotteryActivity.this.showGameHistory) {
                        PlayStarLotteryActivity.this.gameHistoryAdapter = new GameHistoryAdapter();
                        historyRecyclerView.setLayoutManager(new LinearLayoutManager(PlayStarLotteryActivity.this, LinearLayoutManager.VERTICAL, false));

                        gameHistoryAdapter.items.clear();
                        gameHistoryAdapter.items.addAll(completeHistory);
                        gameHistoryAdapter.notifyDataSetChanged();
                        historyRecyclerView.setAdapter(gameHistoryAdapter);
                    } else {
                        PlayStarLotteryActivity.this.myHistoryAdapter = new MyHistoryAdapter();
                        historyRecyclerView.setLayoutManager(new LinearLayoutManager(PlayStarLotteryActivity.this, LinearLayoutManager.VERTICAL, false));

                        myHistoryAdapter.items.clear();
                        myHistoryAdapter.items.addAll(myHistory);
                        myHistoryAdapter.notifyDataSetChanged();
                        historyRecyclerView.setAdapter(myHistoryAdapter);
                    }


                }

            }

            @Override
            public void onFailure(@NonNull Call<History_Lottery_Response> call, @NonNull Throwable t) {
                Log.d("HistoryResponseError","CheckResponseError");
                Toast.makeText(PlayStarLotteryActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the bets for the current gameNumber. On success it resets every entered amount, shows
     * the wallet balance the server returns and reloads the history. Otherwise it shows the
     * server's message, or a generic one when there is no body.
     */
    public final void playGame(List<Bet> betArrayList) {
        progressBar.setVisibility(View.VISIBLE);
        String token = SecurePrefs.getSecureString("TOKEN", PlayStarLotteryActivity.this);
        final String mobile = SecurePrefs.getSecureString("USERNAME", PlayStarLotteryActivity.this);
        api api = ApiClient.getClient().create(com.calteto.galiclub.api.api.class);
        // This request takes the token before the mobile number, the reverse of the order used in
        // the history request.
        final Call<GameResultResponse> call = api.PlayLottery(new LotteryResultSendData(token,mobile,gameNumber,betArrayList));
        call.enqueue(new Callback<GameResultResponse>() {
            @Override
            public void onResponse(@NonNull Call<GameResultResponse> call, @NonNull Response<GameResultResponse> response) {
                // Success here is read from isStatus, whereas the live-round call checks
                // isSuccess.
                if (response.body() != null && response.body().isStatus()) {
                    // Clearing the amounts makes a second tap send nothing until new amounts are
                    // typed; notifyDataSetChanged then redraws the emptied grid.
                    for (BetItem betItem : PlayStarLotteryActivity.this.betItems) {
                        betItem.amount = "";
                    }
                    betAdapter.notifyDataSetChanged();

                    final String walletStr = "₹" + response.body().getWallet_balance();
                    walletBalanceText.setText(walletStr);
                    Toast.makeText(PlayStarLotteryActivity.this, "Game OK Successfully!", Toast.LENGTH_SHORT).show();
                    // The history is reloaded so the bet just placed shows up in the lists.
                    loadHistory();
                } else {
                    Toast.makeText(PlayStarLotteryActivity.this, response.body() != null ? response.body().getMessage() : "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<GameResultResponse> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(PlayStarLotteryActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
