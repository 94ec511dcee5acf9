/*
 * Pairs an IntentFilter with a callback that receives the matching intents.
 */
package com.selravo.cgj.custom_interface;

import android.content.Intent;
import android.content.IntentFilter;

public interface BroadcastFilter {
    IntentFilter getFilter();

    void onReceive(Intent intent);
}
