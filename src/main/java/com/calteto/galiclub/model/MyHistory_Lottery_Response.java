/*
 * One history row with game id, bet number, amount, result, status, win amount and creation time,
 * all held as strings. Without annotations, Gson's default naming matches the underscored field
 * names, such as win_amount and created_at, to JSON keys spelled the same way.
 */
package com.calteto.galiclub.model;

public class MyHistory_Lottery_Response {

    private String game_id;
    private String bet_number;
    private String amount;
    private String result;
    private String status;
    private String win_amount;
    private String created_at;

    /**
     * Amounts and the timestamp stay text here, so sorting or adding them needs parsing first.
     */
    public MyHistory_Lottery_Response(String game_id, String bet_number, String amount, String result, String status, String win_amount, String created_at) {
        this.game_id = game_id;
        this.bet_number = bet_number;
        this.amount = amount;
        this.result = result;
        this.status = status;
        this.win_amount = win_amount;
        this.created_at = created_at;
    }

    public String getAmount() {
        return amount;
    }

    public String getBet_number() {
        return bet_number;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public String getWin_amount() {
        return win_amount;
    }
}
