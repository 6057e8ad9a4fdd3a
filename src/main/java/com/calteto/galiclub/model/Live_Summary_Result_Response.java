package com.calteto.galiclub.model;

import s5.b_2;

/**
 * The totals are ints, so they hold whole amounts only. totalStatus is free text and is not
 * derived from the three numbers.
 */
public class Live_Summary_Result_Response {

    @b_2("total_bet_amount")
    private int totalBetAmount;

    @b_2("total_status")
    private String totalStatus;

    @b_2("total_win_amount")
    private int totalWinAmount;

    @b_2("total_lose_amount")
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
