// Stand-in for MPAndroidChart 2.x Utils (not served by any registry): the device SDK level.
package com.github.mikephil.charting.utils;

import android.os.Build;

public final class Utils {

    private Utils() {
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
