/*
 * Pairs a success flag with one All_History_Response. Both are set in the constructor and have no
 * setters, so they are read-only afterwards.
 */
package com.calteto.galiclub.model;

public class History_Lottery_Response {

    private boolean success;
    private All_History_Response data;

    public History_Lottery_Response(boolean success, All_History_Response data) {
        this.success = success;
        this.data = data;
    }

    public All_History_Response getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
