/*
 * A single-method callback that hands back a finished item. It is Serializable, like TaskEvent.
 */
package com.selravo.cgj.custom_interface;

import java.io.Serializable;

public interface TaskFinish<T> extends Serializable{
    void finish(T t);
}
