/*
 * Serializable row of five strings: amount, remark, mode, date and time.
 */
package com.calteto.galiclub.model;

import java.io.Serializable;

public class PaymentResponseData implements Serializable {

    private String amount;
    private String remark;
    private String mode;
    private String date;
    private String time;

    /**
     * The second argument is mode and the third is remark, which differs from the field order.
     * Callers must pass them in this order, or the two values end up swapped.
     */
    public PaymentResponseData(String amount, String mode, String remark, String date, String time) {
        this.amount = amount;
        this.remark = remark;
        this.mode = mode;
        this.date = date;
        this.time = time;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getMode() {
        return mode;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }
}
