/*
 * Keeps a process-wide stack of Activity instances, with index 0 being the first pushed, so
 * screens can be looked up, finished or unwound from anywhere. Activities are added by push. They
 * leave through the pop family, which removes the activity from the stack and then calls finish on
 * it, or through popWithoutFinish, which only removes it. The unwinding methods walk from the top
 * down and pop each element, so removing the element at the current index never shifts the indices
 * still to be visited.
 */
package com.selravo.cgj.common;

import android.app.Activity;

import com.selravo.cgj.utils.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.Stack;

public final class ViewManager {


    public static final String TAG = "ViewManager";
    public static final int NO_FLAGS = -1;
    // 全局变量
    private static ViewManager instance = null;

    // 存放activity的堆栈
    private Stack<Activity> activityStack = null;

    public ViewManager() {
        activityStack = new Stack<Activity>();
    }

    /**
     * Lazy singleton without locking. The constructor is also public, and only instances obtained
     * from getIns share this stack.
     */
    public static ViewManager getIns() {
        if (instance == null) {
            instance = new ViewManager();
        }
        return instance;
    }

    /**
     * 获取activityStack的大小
     *
     * @return int activityStack的大小
     */
    public int getSize() {
        return activityStack.size();
    }

    /**
     * 获取activityStack指定位置的Activity
     *
     * @return Activity
     */
    public Activity getActivityAtIndex(int index) {
        Activity activity = null;
        if (activityStack != null) {
            int size = activityStack.size();
            // Out-of-range indices, including -1 from an empty stack, give null rather than
            // throwing.
            if (index >= 0 && index < size) {
                activity = activityStack.get(index);
            }
        }
        return activity;
    }

    /**
     * 获取最后加入的Activity
     *
     * @return Activity
     */
    public Activity getLastActivity() {
        Activity activity = null;
        if (activityStack == null) {
            activity = null;
        } else {
            int size = activityStack.size();
            // On an empty stack size - 1 is -1, which getActivityAtIndex turns into null.
            activity = getActivityAtIndex(size - 1);
        }
        return activity;
    }

    /**
     * 向activityStack中加入一个新的Activity
     *
     * @param activity
     */
    public void push(Activity activity) {
        if (activity != null) activityStack.push(activity);
    }

    /**
     * 从activityStack中弹出一个Activity，并finish
     */
    public void pop() {
        // Stack.pop throws EmptyStackException when nothing is pushed. The popped activity is then
        // passed to pop(Activity) so it gets finished; the remove inside finds nothing to remove.
        Activity activity = activityStack.pop();
        pop(activity);
    }

    /**
     * 从activityStack中弹出指定Activity，并finish
     *
     * @param activity
     */
    public void pop(Activity activity) {
        if (activity != null) {
            Logger.d(TAG, "pop");
            // Removal comes before finish, so the stack no longer holds the activity by the time
            // finish runs.
            popWithoutFinish(activity);
            activity.finish();
        }
    }

    /**
     * 从activityStack中弹出指定Activity
     *
     * @param activity
     */
    public void popWithoutFinish(Activity activity) {
        if (activity == null) {
            Logger.d(TAG, "popWithoutFinish activity null~");
        } else {
            activityStack.remove(activity);
        }
    }

    /**
     * 结束所有Activity
     */
    public synchronized void popAllAcitvity() {
        if (activityStack != null) {
            int size = activityStack.size();
            // For three activities, indices 2, 1 and 0 are popped in that order, newest first.
            for (int i = size - 1; i >= 0; i--) {
                pop(activityStack.get(i));
            }
            activityStack.empty();
        }
    }

    /**
     * 返回到指定Activity的位置
     */
    public synchronized void popToActivity(Activity target) {
        if (activityStack != null) {
            Activity activity = null;
            int size = activityStack.size();
            // The loop stops at i > 0, so the bottom activity is never finished. If target is
            // absent, everything above it is popped.
            for (int i = size - 1; i > 0; i--) {
                activity = activityStack.get(i);
                Logger.d(TAG, "activity:" + activity.getClass().getName());
                // Matching uses equals on the instance, and the target itself stays on the stack.
                if (target != null && target.equals(activity)) {
                    return;
                }
                pop(activityStack.get(i));
            }
        }
    }

    /**
     * 返回到最近一个调用MainActivity的位置
     */
    public synchronized void popToMainActivity() {
        if (activityStack != null) {
            int size = activityStack.size();
            // Pops every activity above index 0, leaving only the first-pushed one.
            for (int i = size - 1; i > 0; i--) {
                if (i > 0) {
                    pop(activityStack.get(i));
                }
            }
        }
    }

    public synchronized Activity getActivity(String activityClass) {
        if (activityStack != null) {
            Activity activity = null;
            int size = activityStack.size();
            for (int i = size - 1; i >= 0; i--) {
                activity = activityStack.get(i);
                Logger.d(TAG + "; activity:" + activity.getClass().getName());
                // Compares the fully qualified class name and scans from the top, so the most
                // recently pushed instance of that class is returned.
                if (StringUtil.isNotEmpty(activityClass) && activityClass.equals(activity.getClass().getName())) {
                    return activity;
                }
            }
        }
        return null;
    }
}
