/*
 * Like ViewEvent, but show takes a typed argument and the interface is not Serializable.
 */
package com.selravo.cgj.custom_interface;

public interface ViewParamEvent<T> {
    public void show(T t);

    void hide();
}
