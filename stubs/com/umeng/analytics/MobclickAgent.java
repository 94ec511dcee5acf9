// Stand-in for the Umeng analytics SDK's MobclickAgent (not served by any registry): the app
// reports each screen's resume and pause; this stand-in sends no statistics.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
