/*
 * Gson envelope pairing the success flag with a Live_Game_Data_Response under data. data stays
 * null when the key is absent.
 */
package com.calteto.galiclub.model;

import com.google.gson.annotations.SerializedName;

public class Live_Result_WinResponse {

    @SerializedName("success")
    private boolean success;


    @SerializedName("data")
    private Live_Game_Data_Response data;

    public Live_Game_Data_Response getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
