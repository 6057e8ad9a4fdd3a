package com.calteto.galiclub.model;

import s5.b_2;

/**
 * Every field is set once in the constructor and only getters follow, so an instance never changes
 * after it is built.
 */
public class LoginResponse {



    @b_2("status")
    private boolean status;

    @b_2("message")
    private String message;

    @b_2("token")
    private String token;

    @b_2("account")
    private String account;

    @b_2("gpay")
    private String gpay;

    @b_2("phonepay")
    private String phonepay;

    @b_2("paytm")
    private String paytm;

    @b_2("bankname")
    private String bankname;

    @b_2("accountno")
    private String accountno;

    @b_2("ifsc")
    private String ifsc;

    /**
     * Nine of these ten parameters are Strings, so a swapped argument still compiles. The order
     * must stay: token, account, then gpay, phonepay, paytm, then bankname, accountno, ifsc.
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
