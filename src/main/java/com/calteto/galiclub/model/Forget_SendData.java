package com.calteto.galiclub.model;

public class Forget_SendData {

    private String username;
    private String subdomain;

    public Forget_SendData(String username, String subdomain) {
        this.username = username;
        this.subdomain = subdomain;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public String getUsername() {
        return username;
    }
}
