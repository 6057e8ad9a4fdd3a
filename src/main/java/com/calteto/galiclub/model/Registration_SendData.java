/*
 * Holds a name, username and subdomain, all set once by the constructor and exposed by no getter.
 */
package com.calteto.galiclub.model;

public class Registration_SendData {

    private String name;
    private String username;
    private String subdomain;

    public Registration_SendData(String name, String username, String subdomain) {
        this.name = name;
        this.username = username;
        this.subdomain = subdomain;
    }
}
