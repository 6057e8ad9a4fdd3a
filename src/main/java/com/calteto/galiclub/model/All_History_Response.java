/*
 * Pairs two lists from a history reply: the user's own bets and the completed game results.
 */
package com.calteto.galiclub.model;

import java.util.List;

public class All_History_Response {
    private List<MyHistory_Lottery_Response> user_bets;
    private List<CompleteHistory_Lottery_Response> game_results;

    /**
     * Both lists are stored as given, null included, and the getters return those same list
     * objects.
     */
    public All_History_Response(List<MyHistory_Lottery_Response> user_bets, List<CompleteHistory_Lottery_Response> game_results) {
        this.user_bets = user_bets;
        this.game_results = game_results;
    }

    public List<CompleteHistory_Lottery_Response> getGame_results() {
        return game_results;
    }

    public List<MyHistory_Lottery_Response> getUser_bets() {
        return user_bets;
    }
}
