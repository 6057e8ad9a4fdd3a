/*
 * Describes one entry of the dashboard's game lists: names, time fields, market status, results
 * and a chart list. Because it is Serializable, an instance can be written with Java
 * serialization. That also serializes the chart list, whose elements must then be Serializable
 * too.
 */
package com.calteto.galiclub.model;

import java.io.Serializable;
import java.util.List;

public class DashboardGame implements Serializable {
    private String game_name;
    private String game_name_hindi;
    private String game_logo;
    private String open_time;
    private String close_time;
    private String max_time;
    private String time;
    private String time1;
    private String time2;

    /**
     * Sets every field except game_logo, which stays null until setGame_logo runs or a JSON key
     * fills it.
     */
    public DashboardGame(String game_name, String game_name_hindi, String open_time, String close_time, String max_time, String time, String time1, String time2, String market_status, String result, String result2, List<DashboardGameResult> chart) {
        this.game_name = game_name;
        this.game_name_hindi = game_name_hindi;
        this.open_time = open_time;
        this.close_time = close_time;
        this.max_time = max_time;
        this.time = time;
        this.time1 = time1;
        this.time2 = time2;
        this.market_status = market_status;
        this.result = result;
        this.result2 = result2;
        this.chart = chart;
    }

    /**
     * These are declared after the constructor but are still ordinary instance fields, and the
     * constructor assigns them like the ones above.
     */
    private String market_status;
    private String result;
    private String result2;
    private List<DashboardGameResult> chart;

    public List<DashboardGameResult> getChart() {
        return chart;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getGame_logo() {
        return game_logo;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_name_hindi() {
        return game_name_hindi;
    }

    public String getMarket_status() {
        return market_status;
    }

    public String getMax_time() {
        return max_time;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getResult() {
        return result;
    }

    public String getResult2() {
        return result2;
    }

    public String getTime() {
        return time;
    }

    public String getTime1() {
        return time1;
    }

    public String getTime2() {
        return time2;
    }

    /**
     * This is the only setter, so game_logo is the one field that can change after construction.
     */
    public void setGame_logo(String game_logo) {
        this.game_logo = game_logo;
    }
}
