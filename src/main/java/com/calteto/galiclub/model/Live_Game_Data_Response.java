/*
 * Gson target that maps the JSON keys game_id, game_number, result, wallet_balance and summary
 * onto renamed public fields. Callers can read them directly or through the getters.
 */
package com.calteto.galiclub.model;

import com.google.gson.annotations.SerializedName;

public class Live_Game_Data_Response {

    @SerializedName("game_id")
    public String gameid;

    @SerializedName("game_number")
    public String gamenumber;

    /**
     * Kept as an int, so a missing result key leaves 0, which cannot be told apart from a real
     * result of 0.
     */
    @SerializedName("result")
    public int result;

    @SerializedName("wallet_balance")
    public String walletbalance;

    @SerializedName("summary")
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
