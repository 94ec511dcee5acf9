// Stand-in for the orhanobut Logger 1.x Settings (not served by any registry): the chainable
// options that Logger.init returns.
package com.orhanobut.logger;

public final class Settings {

    String tag;
    int methodCount = 2;
    boolean showThreadInfo = true;
    LogLevel logLevel = LogLevel.FULL;

    Settings(String tag) {
        this.tag = tag;
    }

    /**
     * Number of calling methods written above each entry.
     */
    public Settings methodCount(int methodCount) {
        this.methodCount = methodCount < 0 ? 0 : methodCount;
        return this;
    }

    public Settings hideThreadInfo() {
        showThreadInfo = false;
        return this;
    }

    public Settings logLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }
}
