/*
 * Show and hide hooks for a view, Serializable like the task interfaces.
 */
package com.selravo.cgj.custom_interface;

import java.io.Serializable;

public interface ViewEvent extends Serializable {
    void show();

    void hide();
}
