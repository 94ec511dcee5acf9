/*
 * Runs TaskEvents handed to it through the start intent and tracks the running ones in a sorted
 * concurrent map keyed by each event's hashCode. onStartCommand reads the event from the
 * "task_type" extra and drops it if an equal event is already queued. Otherwise it registers this
 * service as the event's finish callback, starts the event and queues it. When the event calls
 * finish, its entry is removed by the same hashCode, so an event's hashCode must not change while
 * it runs.
 */
package com.selravo.cgj.common;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.selravo.cgj.custom_interface.TaskEvent;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.orhanobut.logger.Logger;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 本地任务队列管理
 */
public class TaskService extends Service implements TaskFinish<TaskEvent> {

    /**
     * The service keeps one queue of running TaskEvents, keyed by hashCode, and stops itself when
     * a request arrives or a task finishes with that queue empty.
     */
    private final String TAG = "TaskService";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            TaskEvent event = (TaskEvent) bundle.get("task_type");
            if (!isExist(event)) {
                // The callback is set before execute so the event can report back through finish
                // as soon as it completes.
                event.setEventFinishCallback(this);
                event.execute();
                getQueue().put(event.hashCode(),event);
                Logger.d(TAG,"TaskService服务已启动！！！！");
            }
        } else {
            if (mQueue == null || mQueue.size() == 0) {
                stopSelf();
            }
        }
        // START_NOT_STICKY keeps the system from recreating the service after it is killed, so the
        // queue is not rebuilt in that case.
        return START_NOT_STICKY;
    }


    /**
     * Created lazily by getQueue and read directly elsewhere, where null means nothing has ever
     * been queued.
     */
    private ConcurrentSkipListMap<Integer,TaskEvent> mQueue;

    private ConcurrentSkipListMap<Integer,TaskEvent> getQueue() {
        if (mQueue == null) {
            mQueue = new ConcurrentSkipListMap<>();
        }
        return mQueue;
    }

    @Override
    public void finish(TaskEvent taskEvent) {
        getQueue().remove(taskEvent.hashCode());
        if (mQueue.size() == 0) {
            stopSelf();
        }

    }

    // 任务已在队列中时通知已存在的任务
    private boolean isExist(TaskEvent event){
        if (mQueue != null) {
            Set<Map.Entry<Integer,TaskEvent>> set = mQueue.entrySet();
            for (Map.Entry<Integer,TaskEvent> task : set) {
                if (task.getValue().equals(event)) {
                    EventBus.getDefault().post(new EventCenter<>(Cons.EB_TASK_REPEAT,task.getValue()));
                    return true;
                }
            }
        }
        return false;
    }

}
