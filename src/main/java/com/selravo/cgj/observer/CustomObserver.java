/*
 * Callback contract receiving a changed object plus the int type identifying its source.
 */
package com.selravo.cgj.observer;

public interface CustomObserver {
    void update(Object object,int type);
}
