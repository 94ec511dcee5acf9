// Stand-in for the orhanobut Logger 1.x printer (not served by any registry): writes entries to
// android.util.Log under the Settings tag (plus a local tag from Logger.t), honouring the level.
package com.orhanobut.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.IllegalFormatException;

public final class Printer {

    private static final int JSON_INDENT = 4;

    private final Settings mSettings;
    private final String mLocalTag;

    Printer(Settings settings, String localTag) {
        mSettings = settings;
        mLocalTag = localTag;
    }

    public void d(String message, Object... args) {
        log(Log.DEBUG, createMessage(message, args));
    }

    /**
     * Writes the text indented when it is a JSON object or array, and an error entry otherwise.
     */
    public void json(String json) {
        if (json == null || json.trim().length() == 0) {
            log(Log.DEBUG, "Empty/Null json content");
            return;
        }
        try {
            String trimmed = json.trim();
            if (trimmed.startsWith("{")) {
                log(Log.DEBUG, new JSONObject(trimmed).toString(JSON_INDENT));
                return;
            }
            if (trimmed.startsWith("[")) {
                log(Log.DEBUG, new JSONArray(trimmed).toString(JSON_INDENT));
                return;
            }
            log(Log.ERROR, "Invalid Json");
        } catch (JSONException e) {
            log(Log.ERROR, "Invalid Json");
        }
    }

    private void log(int priority, String message) {
        if (mSettings.logLevel == LogLevel.NONE) {
            return;
        }
        String tag = mLocalTag == null ? mSettings.tag : mSettings.tag + "-" + mLocalTag;
        if (mSettings.showThreadInfo) {
            Log.println(priority, tag, "Thread: " + Thread.currentThread().getName());
        }
        // Frames above the Logger and Printer calls are the callers.
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int count = 0;
        for (int i = 0; i < trace.length && count < mSettings.methodCount; i++) {
            String className = trace[i].getClassName();
            if (className.startsWith("java.") || className.startsWith("jdk.") || className.startsWith("sun.")
                    || className.startsWith("dalvik.") || className.equals(Printer.class.getName())
                    || className.equals(Logger.class.getName())) {
                continue;
            }
            Log.println(priority, tag, trace[i].getClassName() + "." + trace[i].getMethodName()
                    + " (" + trace[i].getFileName() + ":" + trace[i].getLineNumber() + ")");
            count++;
        }
        Log.println(priority, tag, String.valueOf(message));
    }

    /**
     * Formats like String.format when the message holds a format. A message without one (or one
     * that does not fit its args, as when a tag is passed first) is written with the args after it.
     */
    private static String createMessage(String message, Object... args) {
        if (args == null || args.length == 0) {
            return message;
        }
        if (message != null && message.indexOf('%') >= 0) {
            try {
                return String.format(message, args);
            } catch (IllegalFormatException e) {
                // written below as message and args
            }
        }
        StringBuilder builder = new StringBuilder(String.valueOf(message));
        for (Object arg : args) {
            builder.append(' ').append(arg);
        }
        return builder.toString();
    }
}
