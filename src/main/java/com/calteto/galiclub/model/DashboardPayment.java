/*
 * Holds one entry of the dashboard's payment list.
 */
package com.calteto.galiclub.model;

import java.io.Serializable;

//-------------------------------------------------------DashBoard --------------------------------------------------------------
public class DashboardPayment implements Serializable {
    private String upi;
    private String ahn;
    private String an;
    /**
     * These four capitalised fields have no constructor parameter or setter. They are filled only
     * when a JSON key with exactly that spelling maps onto them; otherwise their getters return
     * null.
     */
    private String BankName;
    private String BankAccountNumber;
    private String Ifsc;
    private String PaytmUpi;

    // bankName is accepted but not stored
    public DashboardPayment(String accountHolderName, String bankName, String accountNumber, String upi) {
        // ahn and an take the first and third parameters, and upi takes the fourth.
        this.ahn = accountHolderName;
        this.an = accountNumber;
        this.upi = upi;
    }

    public String getAhn() {
        return ahn;
    }

    public String getAn() {
        return an;
    }

    public String getBankAccountNumber() {
        return BankAccountNumber;
    }

    public String getBankName() {
        return BankName;
    }

    public String getIfsc() {
        return Ifsc;
    }

    public String getPaytmUpi() {
        return PaytmUpi;
    }

    public String getUpi() {
        return upi;
    }
}
