package com.calteto.galiclub.model;

import java.util.List;

import s5.b_2;

/**
 * The data list is kept by reference, so the caller still shares it after construction.
 */
public class PaymentResponse {


    @b_2("status")
    private boolean status;

    @b_2("message")
    private String message;

    @b_2("data")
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
