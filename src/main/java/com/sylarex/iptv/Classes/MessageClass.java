/*
 * Plain holder for one message's id, title and description, with no checks on what is set. The
 * strings stay null until their setters run.
 */
package com.sylarex.iptv.Classes;

public class MessageClass {
    /**
     * A primitive int, so an unset id reads 0, not null.
     */
    int message_id;
    String message_title;
    String message_description;

    public int getMessage_id() {
        return message_id;
    }

    public void setMessage_id(int message_id) {
        this.message_id = message_id;
    }

    public String getMessage_title() {
        return message_title;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public String getMessage_description() {
        return message_description;
    }

    public void setMessage_description(String message_description) {
        this.message_description = message_description;
    }
}
