/*
 * Holds one push message with its sender, receiver, model, send time and content; every field has
 * only a getter, so the message cannot be changed after it is filled.
 */
package com.selravo.cgj.api.model;

/**
 * A push message payload.
 */
public class MessageGetui {

    private String from;
    private String to;
    private String model;
    /**
     * Seconds.
     */
    private long sendtime;
    private String content;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getModel() {
        return model;
    }

    public long getSendtime() {
        return sendtime;
    }

    public String getContent() {
        return content;
    }
}
