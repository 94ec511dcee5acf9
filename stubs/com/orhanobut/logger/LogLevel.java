// Stand-in for the orhanobut Logger 1.x LogLevel (not served by any registry): FULL writes every
// entry, NONE writes nothing.
package com.orhanobut.logger;

public enum LogLevel {
    FULL,
    NONE
}
