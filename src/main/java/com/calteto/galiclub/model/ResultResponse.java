package com.calteto.galiclub.model;

import java.util.List;

import s5.b_2;

public class ResultResponse {

    @b_2("status")
    private boolean status;

    @b_2("message")
    private String message;

    @b_2("data")
    private List<DashboardGameResult> data;


    /**
     * The data list is stored by reference without a copy, and getData returns that same list.
     */
    public ResultResponse(boolean status, String message, List<DashboardGameResult> data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    public List<DashboardGameResult> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }
}
