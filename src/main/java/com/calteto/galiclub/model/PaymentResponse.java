/*
 * Gson envelope holding a status flag, a message and a list of PaymentResponseData rows under
 * data.
 */
package com.calteto.galiclub.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PaymentResponse {


    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    /**
     * This is null when the data key is missing and empty when the JSON holds an empty array.
     * Callers should check for both before listing rows.
     */
    @SerializedName("data")
    private List<PaymentResponseData> data;

    public PaymentResponse(boolean status, String message, List<PaymentResponseData> data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    public List<PaymentResponseData> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }
}
