/*
 * Gson response body. status, message and wallet_balance come from JSON keys of the same names,
 * and data is a Live_Game_Response read from the data key.
 */
package com.calteto.galiclub.model;

import com.google.gson.annotations.SerializedName;

public class GameResultResponse {

    private boolean success;
    private boolean status;
    private String message;
    private String wallet_balance;

    @SerializedName("data")
    private Live_Game_Response data;

    /**
     * Only status, message and wallet_balance are set here. success and data stay false and null
     * unless deserialization fills them.
     */
    public GameResultResponse(boolean status, String message,String wallet_balance) {
        this.status = status;
        this.message = message;
        this.wallet_balance = wallet_balance;
    }

    public Live_Game_Response getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getWallet_balance() {
        return wallet_balance;
    }

    public boolean isStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }
}
