/*
 * Holds a username and a subdomain, set once by the constructor, with no getters.
 */
package com.calteto.galiclub.model;

public class Forget_SendData {

    private String username;
    private String subdomain;

    public Forget_SendData(String username, String subdomain) {
        this.username = username;
        this.subdomain = subdomain;
    }
}
