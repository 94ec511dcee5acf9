/*
 * Holds the user's id, nick, avatar, client and version from the login reply. Only head and
 * version have setters, so these two are the only fields the app can replace after the object is
 * filled.
 */
package com.selravo.cgj.api.model;

/**
 * The user part of the login reply.
 */
public class UserInfo {

    private long uid;
    private String nick;
    private String head;
    private String client;
    private String version;

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getClient() {
        return client;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
