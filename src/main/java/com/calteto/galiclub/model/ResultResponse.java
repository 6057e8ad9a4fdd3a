/*
 * Gson envelope holding a status flag, a message and a list of DashboardGameResult entries under
 * data.
 */
package com.calteto.galiclub.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ResultResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    /**
     * The list is null when data is absent from the JSON, so check it before iterating.
     */
    @SerializedName("data")
    private List<DashboardGameResult> data;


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
