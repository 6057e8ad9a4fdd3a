/*
 * Read-only game-round snapshot built by Gson. Each snake_case key maps to a field of the same
 * name, and totals sit in a nested Live_Summary_Result_Response.
 */
package com.calteto.galiclub.model;

import com.google.gson.annotations.SerializedName;

public class Live_Game_Response {

    @SerializedName("start_time")
    private String start_time;

    @SerializedName("game_number")
    private String game_number;

    @SerializedName("status")
    private String status;

    @SerializedName("betting_open")
    private String betting_open;

    /**
     * Every scalar here is a String, even remaining_seconds and betting_open. Gson stores JSON
     * numbers or booleans as text, so callers must parse them, and a missing key leaves null
     * rather than zero or false.
     */
    @SerializedName("remaining_seconds")
    private String remaining_seconds;

    @SerializedName("server_time")
    private String server_time;

    @SerializedName("summary")
    private Live_Summary_Result_Response summary;

    @SerializedName("betting_close_time")
    private String betting_close_time;

    public String getBetting_close_time() {
        return betting_close_time;
    }

    public String getBetting_open() {
        return betting_open;
    }

    public String getGame_number() {
        return game_number;
    }

    public String getRemaining_seconds() {
        return remaining_seconds;
    }

    public String getServer_time() {
        return server_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public Live_Summary_Result_Response getSummary() {
        return summary;
    }
}
