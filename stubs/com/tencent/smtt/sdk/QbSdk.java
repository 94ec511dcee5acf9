// Stand-in for the Tencent X5 (TBS) browser SDK's QbSdk (not served by any registry): there is no
// X5 core to load, pages use the platform WebView, so pre-initialisation only marks the core ready.
package com.tencent.smtt.sdk;

import android.content.Context;

public final class QbSdk {

    private static boolean sCoreInited;

    private QbSdk() {
    }

    public static boolean isTbsCoreInited() {
        return sCoreInited;
    }

    /**
     * The callback may be null; otherwise it hears that the (platform, not X5) view is ready.
     */
    public static void preInit(Context context, PreInitCallback callback) {
        sCoreInited = true;
        if (callback != null) {
            callback.onViewInitFinished(false);
        }
    }

    public interface PreInitCallback {
        void onViewInitFinished(boolean isX5Core);
    }
}
