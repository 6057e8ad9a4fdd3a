/*
 * Referral summary read by Gson. It holds a status flag, a message, four count strings (star,
 * gold, pending, total) and a list of ReferalDataa rows under data. Unlike most models here, every
 * field has a setter, so callers can change it after it is built.
 */
package com.calteto.galiclub.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ReferalData {

    /**
     * status is a boxed Boolean, so a missing key leaves null. Using isStatus() directly in a
     * condition then throws NullPointerException on unboxing, so compare it with Boolean.TRUE
     * instead.
     */
    @SerializedName("status")
    private Boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("star")
    private String star;

    @SerializedName("gold")
    private String gold;

    @SerializedName("pending")
    private String pending;

    @SerializedName("total")
    private String total;

    @SerializedName("data")
    private List<ReferalDataa> data;

    public ReferalData(Boolean status, String message, String star, String gold, String pending, String total, List<ReferalDataa> data) {
        this.status = status;
        this.message = message;
        this.star = star;
        this.gold = gold;
        this.pending = pending;
        this.total = total;
        this.data = data;
    }

    public List<ReferalDataa> getData() {
        return data;
    }

    public String getGold() {
        return gold;
    }

    public String getMessage() {
        return message;
    }

    public String getPending() {
        return pending;
    }

    public String getStar() {
        return star;
    }

    public String getTotal() {
        return total;
    }

    public Boolean isStatus() {
        return status;
    }

    /**
     * Replaces the stored list reference; the list held before is left as it was.
     */
    public void setData(List<ReferalDataa> data) {
        this.data = data;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPending(String pending) {
        this.pending = pending;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
