/*
 * Receives push SDK broadcasts. For pass-through messages it decodes the payload JSON into
 * MessageGetui, keeps it in the static mMessageGetui, and posts it through
 * CustomNotificationManager when initNotifitycation allows; other actions are ignored.
 */
package com.selravo.cgj.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.igexin.sdk.PushConsts;
import com.selravo.cgj.api.model.MessageGetui;

public class PushDemoReceiver extends BroadcastReceiver {
    private final String TAG = "PushDemoReceiver";

    /**
     * Holds the last decoded message; initNotifitycation reads it, so it must be assigned before
     * that call, as onReceive does.
     */
    public static MessageGetui mMessageGetui;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        switch (bundle.getInt("action")) {
            case PushConsts.GET_MSG_DATA:                                                           // 透传消息
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // new String(payload) decodes with the platform default charset, which is
                    // UTF-8 on Android.
                    mMessageGetui = new Gson().fromJson(new String(payload), MessageGetui.class);
                    CustomNotificationManager manager = initNotifitycation(context);
                    // A null manager means the message was filtered out, and no notification is
                    // shown.
                    if (manager != null) {
                        manager.notice(bundle.getString("messageid"), mMessageGetui);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 通知动作的初始化
     */
    private CustomNotificationManager initNotifitycation(Context context) {
        CustomNotificationManager manager = null;
        //  本人分享给本人不接收
        if (!mMessageGetui.getFrom().equals(mMessageGetui.getTo())) {
            String gfModel = mMessageGetui.getModel();
            // These are the same eight models that getContent in CustomNotificationManager
            // handles, so each accepted message has a content branch there; any other model gives
            // null.
            switch (gfModel) {
                case "bill_share_confirm":                                                          // 流水分享提示
                case "bill_share_delete":                                                           // 流水分享提示
                case "text":                                                                        // 文本信息
                case "user_wake":
                case "bill_month_report":
                case "bill_year_report":
                case "active":                                                                      // 官方活动
                case "alert_day":
                    manager = new CustomNotificationManager(context);
                    break;

                default:
                    break;
            }
        }
        return manager;
    }
}
