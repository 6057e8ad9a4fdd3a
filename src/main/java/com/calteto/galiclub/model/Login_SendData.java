/*
 * Login request holding username, password and subdomain as strings. All three are set in the
 * constructor and only read afterwards.
 */
package com.calteto.galiclub.model;

public class Login_SendData {

    private String username;
    private String password;
    private String subdomain;

    public Login_SendData(String username, String password, String subdomain) {
        this.username = username;
        this.password = password;
        this.subdomain = subdomain;
    }

    public String getPassword() {
        return password;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public String getUsername() {
        return username;
    }
}
