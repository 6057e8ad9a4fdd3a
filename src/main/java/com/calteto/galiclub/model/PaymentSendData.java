/*
 * Payment request of eight strings, set by one constructor and read through getters. It matches
 * MembershipSendData in shape except that mode takes the place of remark.
 */
package com.calteto.galiclub.model;

public class PaymentSendData {

    private String token;
    private String mobile;
    private String amount;
    private String tid;
    private String status;
    private String subdomain;
    private String type;
    private String mode;

    /**
     * Parameters are taken by position: token, mobile, amount, tid, status, subdomain, type, mode.
     * Since all are strings, a misordered call still compiles and carries the wrong values.
     */
    public PaymentSendData(String token, String mobile, String amount, String tid, String status, String subdomain, String type, String mode) {
        this.token = token;
        this.mobile = mobile;
        this.amount = amount;
        this.tid = tid;
        this.status = status;
        this.subdomain = subdomain;
        this.type = type;
        this.mode = mode;
    }

    public String getAmount() {
        return amount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMode() {
        return mode;
    }

    public String getStatus() {
        return status;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public String getTid() {
        return tid;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }
}
