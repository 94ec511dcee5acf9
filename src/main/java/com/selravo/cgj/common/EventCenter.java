/*
 * Pairs an int event code with an optional payload of any type; the one-argument constructor
 * leaves the payload null.
 */
package com.selravo.cgj.common;

public class EventCenter<T> {
    private int code = -1;

    private T data;

    public EventCenter(int eventCode, T data) {
        this.code = eventCode;
        this.data = data;
    }

    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
