package com.calteto.galiclub.model;

/**
 * Holds a single file value that is set only in the constructor. There is no setter, so it cannot
 * change afterwards, and null is accepted as is.
 */
public class DashboardSlider {
    private String file;

    public DashboardSlider(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }
}
