/*
 * A background task: the callback is set first, then execute runs, and the task reports completion
 * through that callback.
 */
package com.selravo.cgj.custom_interface;

import java.io.Serializable;

public interface TaskEvent extends Serializable {
    void execute();

    void setEventFinishCallback(TaskFinish<TaskEvent> event);
}
