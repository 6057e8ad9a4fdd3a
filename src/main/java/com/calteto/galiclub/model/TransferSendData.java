/*
 * Transfer request of five strings (token, mobile, tmobile, amount and subdomain), each set once
 * in the constructor.
 */
package com.calteto.galiclub.model;

public class TransferSendData {

    private String token;
    private String mobile;
    private String tmobile;
    private String amount;
    private String subdomain;

    /**
     * mobile and tmobile are adjacent String parameters, so passing them in the wrong order
     * compiles without error and swaps the two values.
     */
    public TransferSendData(String token, String mobile, String tmobile, String amount, String subdomain) {
        this.token = token;
        this.mobile = mobile;
        this.tmobile = tmobile;
        this.amount = amount;
        this.subdomain = subdomain;
    }

    public String getAmount() {
        return amount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public String getTmobile() {
        return tmobile;
    }

    public String getToken() {
        return token;
    }
}
