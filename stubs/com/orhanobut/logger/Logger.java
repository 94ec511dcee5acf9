// Stand-in for the orhanobut Logger 1.x entry point (not served by any registry): init(tag) sets
// the tag and options, d() writes a debug entry, t(tag) gives a printer with a local tag.
package com.orhanobut.logger;

public final class Logger {

    private static final String DEFAULT_TAG = "PRETTYLOGGER";

    private static Settings sSettings = new Settings(DEFAULT_TAG);
    private static Printer sPrinter = new Printer(sSettings, null);

    private Logger() {
    }

    public static Settings init(String tag) {
        sSettings = new Settings(tag);
        sPrinter = new Printer(sSettings, null);
        return sSettings;
    }

    public static Printer t(String tag) {
        return new Printer(sSettings, tag);
    }

    public static void d(String message, Object... args) {
        sPrinter.d(message, args);
    }
}
