/*
 * Request payload that pairs token, mobile and game_id with a list of Bet entries.
 */
package com.calteto.galiclub.model;

import java.util.List;

public class LotteryResultSendData {
    private String token;
    private String mobile;
    private String game_id;
    private List<Bet> bets;

    public LotteryResultSendData(String token, String mobile, String game_id, List<Bet> bets) {
        this.token = token;
        this.mobile = mobile;
        this.game_id = game_id;
        // The list reference is stored as given, and getBets returns that same reference. Any
        // change the caller makes to the list later therefore shows up here.
        this.bets = bets;
    }

    public List<Bet> getBets() {
        return bets;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getToken() {
        return token;
    }
}
