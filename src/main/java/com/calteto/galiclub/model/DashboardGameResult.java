package com.calteto.galiclub.model;

import java.io.Serializable;

/**
 * One day of a market's result chart, dated like "05 Mar 2024".
 */
public class DashboardGameResult implements Serializable {

    /**
     * Serializable, so lists of results can travel as intent extras.
     */
    private String date;
    private String three;

    public DashboardGameResult(String date, String three) {
        this.date = date;
        this.three = three;
    }

    public String getDate() {
        return date;
    }

    public String getThree() {
        return three;
    }
}
