package com.calteto.galiclub.model;

/**
 * One support message: its text, who sent it ("user" for the app's user) and when.
 */
public class MessageModel {

    private String message;
    private String sender;
    private String time;

    /**
     * There are no setters, so a message is fixed once made and a changed one needs a new
     * instance.
     */
    public MessageModel(String message, String sender, String time) {
        this.message = message;
        this.sender = sender;
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public String getSender() {
        return sender;
    }

    public String getTime() {
        return time;
    }
}
