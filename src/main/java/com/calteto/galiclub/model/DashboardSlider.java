/*
 * Holds one string, file, set once in the constructor and read back through getFile; it is
 * Serializable.
 */
package com.calteto.galiclub.model;

import java.io.Serializable;

public class DashboardSlider implements Serializable {
    private String file;

    public DashboardSlider(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }
}
