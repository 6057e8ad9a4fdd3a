/*
 * Holds one game round from the history reply: its number, its result and three time fields.
 */
package com.calteto.galiclub.model;

public class CompleteHistory_Lottery_Response {
    private String game_number;
    private String result;
    /**
     * The times and the game number stay strings; nothing here parses or checks them, so their
     * format is whatever the server sends.
     */
    private String betting_close_time;
    private String start_time;
    private String completed_at;

    public CompleteHistory_Lottery_Response(String game_number, String result, String betting_close_time, String start_time, String completed_at) {
        this.game_number = game_number;
        this.result = result;
        this.betting_close_time = betting_close_time;
        this.start_time = start_time;
        this.completed_at = completed_at;
    }

    public String getBetting_close_time() {
        return betting_close_time;
    }

    public String getCompleted_at() {
        return completed_at;
    }

    public String getGame_number() {
        return game_number;
    }

    public String getResult() {
        return result;
    }

    public String getStart_time() {
        return start_time;
    }
}
