/*
 * Request body shared by RESULT and Dashboard, carrying username, token, subdomain, mode and
 * version as JSON fields.
 */
package com.calteto.galiclub.model;

//-------------------------------------------------------DashBoard --------------------------------------------------------------
public class Basic_SendData {

    private String username;
    private String token;
    private String subdomain;
    private String mode;
    private String version;

    /**
     * Every field is fixed here except version, which setVersion can replace on an existing
     * instance, so one object can be resent with a new version.
     */
    public Basic_SendData(String username, String token, String subdomain, String mode, String version) {
        this.username = username;
        this.token = token;
        this.subdomain = subdomain;
        this.mode = mode;
        this.version = version;
    }

    public String getMode() {
        return mode;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
