/*
 * Login reply deserialized by Gson. It holds a status flag, a message, a token and several account
 * and payment strings, each under the JSON key named in its annotation. The class has only
 * getters, so values are fixed once the object is built.
 */
package com.calteto.galiclub.model;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {



    /**
     * There is no no-argument constructor, so Gson builds the object without running the
     * constructor below. A key absent from the JSON therefore leaves false for status and null for
     * the strings.
     */
    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("token")
    private String token;

    @SerializedName("account")
    private String account;

    @SerializedName("gpay")
    private String gpay;

    @SerializedName("phonepay")
    private String phonepay;

    @SerializedName("paytm")
    private String paytm;

    @SerializedName("bankname")
    private String bankname;

    @SerializedName("accountno")
    private String accountno;

    @SerializedName("ifsc")
    private String ifsc;

    /**
     * Arguments follow field order. All but status are strings, so the compiler cannot catch two
     * of them being swapped.
     */
    public LoginResponse(boolean status, String message, String token, String account, String gpay, String phonepay, String paytm, String bankname, String accountno, String ifsc) {
        this.status = status;
        this.message = message;
        this.token = token;
        this.account = account;
        this.gpay = gpay;
        this.phonepay = phonepay;
        this.paytm = paytm;
        this.bankname = bankname;
        this.accountno = accountno;
        this.ifsc = ifsc;
    }

    public String getAccount() {
        return account;
    }

    public String getAccountno() {
        return accountno;
    }

    public String getBankname() {
        return bankname;
    }

    public String getGpay() {
        return gpay;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getMessage() {
        return message;
    }

    public String getPaytm() {
        return paytm;
    }

    public String getPhonepay() {
        return phonepay;
    }

    public String getToken() {
        return token;
    }

    public boolean isStatus() {
        return status;
    }
}
