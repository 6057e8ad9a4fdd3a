/*
 * Request payload of eight strings, built in one constructor call and read through getters. It has
 * the same shape as PaymentSendData except that the last field is remark instead of mode.
 */
package com.calteto.galiclub.model;

public class MembershipSendData {

    private String token;
    private String mobile;
    private String amount;
    private String tid;
    private String status;
    private String subdomain;
    private String type;
    private String remark;


    /**
     * All eight parameters are strings taken by position: token, mobile, amount, tid, status,
     * subdomain, type, remark. amount stays text, so formatting or checking it is up to the
     * caller.
     */
    public MembershipSendData(String token, String mobile, String amount, String tid, String status, String subdomain, String type, String remark) {
        this.token = token;
        this.mobile = mobile;
        this.amount = amount;
        this.tid = tid;
        this.status = status;
        this.subdomain = subdomain;
        this.type = type;
        this.remark = remark;
    }

    public String getAmount() {
        return amount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRemark() {
        return remark;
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
