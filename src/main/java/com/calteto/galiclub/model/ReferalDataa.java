/*
 * Single referral row with name, status and member strings, each mapped from the JSON key of the
 * same name. All three have setters, so a row can be edited in place. Here status is text, unlike
 * the Boolean status in ReferalData.
 */
package com.calteto.galiclub.model;

import com.google.gson.annotations.SerializedName;

public class ReferalDataa {

    @SerializedName("name")
    private String name;

    @SerializedName("status")
    private String status;

    @SerializedName("member")
    private String member;

    public ReferalDataa(String name, String status, String member) {
        this.name = name;
        this.status = status;
        this.member = member;
    }

    public String getMember() {
        return member;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
