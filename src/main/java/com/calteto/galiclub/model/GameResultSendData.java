/*
 * Request payload of eleven strings, all set in the constructor and read only through getters, so
 * an instance cannot change after it is built. The fields carry no @SerializedName, so under
 * Gson's default naming each field name, such as openpanna or closedigit, would be its key.
 */
package com.calteto.galiclub.model;

public class GameResultSendData {
    private String token;
    private String mobile;
    private String amount;
    private String gtype;
    private String game;
    private String timetype;
    private String openpanna;
    private String closepanna;
    private String opendigit;
    private String closedigit;
    private String subdomain;

    /**
     * Arguments are matched by position and every one is a String, so swapping two of them, for
     * example openpanna and closepanna, still compiles. amount is also kept as text, so any
     * numeric check is up to the caller.
     */
    public GameResultSendData(String token, String mobile, String amount, String gtype, String game, String timetype, String openpanna, String closepanna, String opendigit, String closedigit, String subdomain) {
        this.token = token;
        this.mobile = mobile;
        this.amount = amount;
        this.gtype = gtype;
        this.game = game;
        this.timetype = timetype;
        this.openpanna = openpanna;
        this.closepanna = closepanna;
        this.opendigit = opendigit;
        this.closedigit = closedigit;
        this.subdomain = subdomain;
    }

    public String getAmount() {
        return amount;
    }

    public String getClosedigit() {
        return closedigit;
    }

    public String getClosepanna() {
        return closepanna;
    }

    public String getGame() {
        return game;
    }

    public String getGtype() {
        return gtype;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOpendigit() {
        return opendigit;
    }

    public String getOpenpanna() {
        return openpanna;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public String getTimetype() {
        return timetype;
    }

    public String getToken() {
        return token;
    }
}
