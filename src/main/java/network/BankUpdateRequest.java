package network;

/**
 * Body of update-profile.php: the session, then the UPI numbers, bank details and profile fields.
 * Screens send empty strings for the fields they do not change.
 */
public class BankUpdateRequest {

    /**
     * Gson sends each field under its own name, so renaming a field changes the request's keys.
     */
    private String username;
    private String token;
    private String subdomain;
    private String paytm;
    private String phonepay;
    private String gpay;
    private String bankname;
    private String accountno;
    private String ifsc;
    private String name;
    private String email;
    private String upi;

    /**
     * Twelve strings in a fixed order: swapped arguments still compile and send values under the
     * wrong keys.
     */
    public BankUpdateRequest(String username, String token, String subdomain, String paytm, String phonepay,
                             String gpay, String bankname, String accountno, String ifsc, String name,
                             String email, String upi) {
        this.username = username;
        this.token = token;
        this.subdomain = subdomain;
        this.paytm = paytm;
        this.phonepay = phonepay;
        this.gpay = gpay;
        this.bankname = bankname;
        this.accountno = accountno;
        this.ifsc = ifsc;
        this.name = name;
        this.email = email;
        this.upi = upi;
    }
}
