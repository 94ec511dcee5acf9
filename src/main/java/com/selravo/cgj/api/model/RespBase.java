package com.selravo.cgj.api.model;

/**
 * Common part of every server reply: status code ("0000" success) and message. head is the
 * avatar file name returned by /user/head.
 */
public class RespBase {

    private String status;
    private String message;
    private String head;
    /**
     * Local mark set by the app, never sent by the server.
     */
    private transient String tag;

    public RespBase() {
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setStatusMessage(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getHead() {
        return head;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
