/*
 * Reply of the same shape as the other status replies: Gson fills status and message from the JSON
 * keys of those names, and the getters return them as read.
 */
package com.calteto.galiclub.model;

import com.google.gson.annotations.SerializedName;

public class UpdateResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    public UpdateResponse(boolean status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }
}
