/*
 * Registers itself in its constructor with the given filter's IntentFilter and hands each received
 * intent to that filter's onReceive; a null filter leaves it unregistered and inert.
 */
package com.selravo.cgj.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selravo.cgj.custom_interface.BroadcastFilter;

/**
 * 全局广播
 */
public class GlobalBroadcastReceiver extends BroadcastReceiver {
    private BroadcastFilter mFilter;

    public GlobalBroadcastReceiver(Context context, BroadcastFilter filter) {
        if (filter != null) {
            context.registerReceiver(this, filter.getFilter());
            mFilter = filter;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mFilter != null) {
            mFilter.onReceive(intent);
        }
    }
}
