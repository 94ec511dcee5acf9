/*
 * Handles taps on notifications built by CustomNotificationManager. It checks the action, reads
 * the model and the optional notice JSON from the extras, and opens MainActivity or
 * LauncherActivity depending on the app state AppUtil reports.
 */
package com.selravo.cgj.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.selravo.cgj.activity.LauncherActivity;
import com.selravo.cgj.activity.MainActivity;
import com.selravo.cgj.api.model.GfNoticeClass;
import com.selravo.cgj.utils.AppUtil;
import com.selravo.cgj.utils.StringUtil;

/**
 * 消息点击后，跳转到相应页面
 */
public class NotificationClickBroadcastReceiver extends BroadcastReceiver {
    /**
     * CustomNotificationManager sets this same constant as the intent action, so both sides stay
     * in step if it changes.
     */
    public static final String ACTION_CLICK_NOTiFICATION = "com.selravo.wjz.click_notification";

    @Override
    public void onReceive(final Context ctxt, Intent intent) {
        String action = intent.getAction();
        // Intents with any other action are ignored.
        if (ACTION_CLICK_NOTiFICATION.equals(action)) {
            String modelExtra = intent.getStringExtra("modelExtra");

            // A running app, in front or behind, brings the main screen up; otherwise the app is
            // started. Any other state leaves the click without effect.
            if (StringUtil.isNotEmpty(modelExtra)) {                                                // 跳转到相关页面
                int appState = AppUtil.getAppState(ctxt);
                switch (appState) {
                    case AppUtil.APP_STATE_RUNNING_FOREGROUND:
                    case AppUtil.APP_STATE_RUNNING_BACKGROUND:
                        // content is set only for active notices; otherwise it is null, Gson
                        // returns null for it, and the noticeClass extra is null.
                        String content = intent.getStringExtra("content");
                        GfNoticeClass noticeClass = new Gson().fromJson(content, GfNoticeClass.class);

                        Intent intentMain = new Intent(ctxt, MainActivity.class);
                        // NEW_TASK is needed because a receiver's context is not an activity.
                        intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentMain.putExtra("noticeClass", noticeClass);
                        ctxt.startActivity(intentMain);

                        break;

                    case AppUtil.APP_STATE_UNRUNNING:
                        Intent intent1 = new Intent(ctxt, LauncherActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Only the launch path passes modelExtra on; the running path sends just
                        // noticeClass.
                        intent1.putExtra("modelExtra", modelExtra);
                        intent1.putExtra("noticeClass", new Gson().fromJson(intent.getStringExtra("content"), GfNoticeClass.class));
                        ctxt.startActivity(intent1);
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
