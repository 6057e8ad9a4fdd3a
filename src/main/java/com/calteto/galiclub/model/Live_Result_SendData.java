/*
 * Request payload that carries a username, a token and a game id, each set once in the
 * constructor.
 */
package com.calteto.galiclub.model;

public class Live_Result_SendData {
    /**
     * Neither the constructor nor any method assigns subdomain, so it stays null on every
     * instance.
     */
    private String subdomain;
    private String username;
    private String token;
    private String gameid;

    public Live_Result_SendData(String username, String token, String gameid) {
        this.username = username;
        this.token = token;
        this.gameid = gameid;
    }

    public String getGameid() {
        return gameid;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }
}
