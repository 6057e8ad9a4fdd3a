/*
 * Holds one entry of the dashboard's data list as strings. Eleven fields are set by the
 * constructor, and merchantupi_name, upi_id and isUpiValid are filled only by deserialisation.
 */
package com.calteto.galiclub.model;

import java.io.Serializable;

public class DashboardResponseData implements Serializable {
    // field names match the JSON keys of the dashboard response
    private String md;
    private String mad;
    private String mw;
    private String maw;
    private String mt;
    private String mat;
    private String mbt;
    private String mabt;
    private String wb;
    private String wot;
    private String wct;
    /**
     * These three fields have no constructor parameter or setter, so on an object built by the
     * constructor their getters return null.
     */
    private String merchantupi_name;
    private String upi_id;
    /**
     * This is a string, not a boolean, so callers must compare its text rather than test it as a
     * flag.
     */
    private String isUpiValid;

    /**
     * The eleven arguments are positional strings taken in field order. Swapping two of them is
     * not caught, since all share one type.
     */
    public DashboardResponseData(String md, String mad, String mw, String maw, String mt, String mat, String mbt, String mabt, String wb, String wot, String wct) {
        this.md = md;
        this.mad = mad;
        this.mw = mw;
        this.maw = maw;
        this.mt = mt;
        this.mat = mat;
        this.mbt = mbt;
        this.mabt = mabt;
        this.wb = wb;
        this.wot = wot;
        this.wct = wct;
    }

    public String getIsUpiValid() {
        return isUpiValid;
    }

    public String getMabt() {
        return mabt;
    }

    public String getMad() {
        return mad;
    }

    public String getMat() {
        return mat;
    }

    public String getMaw() {
        return maw;
    }

    public String getMbt() {
        return mbt;
    }

    public String getMd() {
        return md;
    }

    public String getMerchantupi_name() {
        return merchantupi_name;
    }

    public String getMt() {
        return mt;
    }

    public String getMw() {
        return mw;
    }

    public String getUpi_id() {
        return upi_id;
    }

    public String getWb() {
        return wb;
    }

    public String getWct() {
        return wct;
    }

    public String getWot() {
        return wot;
    }
}
