/*
 * Round totals that Gson reads from snake_case keys. totalStatus is text, while the three amounts
 * are ints.
 */
package com.calteto.galiclub.model;

import com.google.gson.annotations.SerializedName;

public class Live_Summary_Result_Response {

    /**
     * A fractional JSON amount such as 12.5 cannot be read into an int and makes parsing fail. A
     * missing key gives 0.
     */
    @SerializedName("total_bet_amount")
    private int totalBetAmount;

    @SerializedName("total_status")
    private String totalStatus;

    @SerializedName("total_win_amount")
    private int totalWinAmount;

    @SerializedName("total_lose_amount")
    private int totalLoseAmount;

    public int getTotalBetAmount() {
        return totalBetAmount;
    }

    public int getTotalLoseAmount() {
        return totalLoseAmount;
    }

    public String getTotalStatus() {
        return totalStatus;
    }

    public int getTotalWinAmount() {
        return totalWinAmount;
    }
}
