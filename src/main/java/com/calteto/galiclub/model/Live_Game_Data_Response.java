package com.calteto.galiclub.model;

import s5.b_2;

/**
 * The fields are public, so callers can write to them directly as well as read them through the
 * getters.
 */
public class Live_Game_Data_Response {

    @b_2("game_id")
    public String gameid;

    @b_2("game_number")
    public String gamenumber;

    /**
     * Because result is a primitive int, it can never be null; it defaults to 0 when it is not
     * assigned.
     */
    @b_2("result")
    public int result;

    @b_2("wallet_balance")
    public String walletbalance;

    @b_2("summary")
    public Live_Summary_Result_Response summary;

    public String getGameid() {
        return gameid;
    }

    public String getGamenumber() {
        return gamenumber;
    }

    public int getResult() {
        return result;
    }

    public Live_Summary_Result_Response getSummary() {
        return summary;
    }

    public String getWalletbalance() {
        return walletbalance;
    }
}
