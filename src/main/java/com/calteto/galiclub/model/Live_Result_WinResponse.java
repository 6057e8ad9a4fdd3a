package com.calteto.galiclub.model;

import s5.b_2;

/**
 * There is no constructor or setter, so both fields keep their defaults (false and null) unless
 * they are assigned by some other route.
 */
public class Live_Result_WinResponse {

    @b_2("success")
    private boolean success;


    @b_2("data")
    private Live_Game_Data_Response data;

    public Live_Game_Data_Response getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
