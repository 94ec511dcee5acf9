/*
 * Turns a decoded push message into a system notification. notice() first picks the text through
 * getContent and drops messages that give none, then builds the notification in
 * setNotificationAction. Tapping the notification fires a broadcast to
 * NotificationClickBroadcastReceiver carrying the model and, for active notices, the raw JSON.
 * clear and clearAll remove posted notifications.
 */
package com.selravo.cgj.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.selravo.cgj.R;
import com.selravo.cgj.api.model.GfNoticeClass;
import com.selravo.cgj.api.model.MessageGetui;
import com.selravo.cgj.utils.DateHelper;
import com.selravo.cgj.utils.StringUtil;
import com.orhanobut.logger.Logger;

/**
 * 通知
 */
public class CustomNotificationManager {
    /**
     * The context is held for the object's lifetime and used for the notification service, strings
     * and intents.
     */
    private Context mContext;
    private final String TAG = "CustomNotificationManager";

    public CustomNotificationManager(Context context) {
        mContext = context;
    }

    public void notice(String msgId, MessageGetui messageGetui) {
        // After the int cast, which keeps the low 32 bits, sendtime serves as both the
        // notification id and the PendingIntent request code. Two messages with the same sendtime
        // share an id, so the later one replaces the earlier on screen.
        long sendtime = messageGetui.getSendtime();
        String time = DateHelper.yyyy_MM_dd_HH_mm_ss(sendtime);
        String content = getContent(messageGetui);
        // Models outside getContent's switch give null, so such messages never produce a
        // notification.
        if (StringUtil.isEmpty(content)) {
            return;
        }

        String modelExtra = messageGetui.getModel();
        Logger.d(TAG, "顶栏通知：msgId = " + msgId + "；content = " + content + "；time = " + time);

        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // 对通知做处理
        Notification n = setNotificationAction(mContext, (int) sendtime, time, mContext.getString(R.string.app_name), content, modelExtra, messageGetui.getContent());
        //声音
        n.defaults |= Notification.DEFAULT_SOUND;
        // Vibration and lights are OR-ed in like sound, adding to the existing defaults instead of
        // replacing them.
        n.defaults |= Notification.DEFAULT_VIBRATE;
        n.defaults |= Notification.DEFAULT_LIGHTS;
        //只提醒一次
        n.flags |= Notification.FLAG_ONLY_ALERT_ONCE;

        // 发起通知
        nm.notify((int) sendtime, n);
    }

    /**
     * 获取推送内容
     */
    private String getContent(MessageGetui messageGetui) {
        String content = null;

        String model = messageGetui.getModel();

        // A string switch throws NullPointerException on a null model; every listed model except
        // active shows the message content as it is.
        switch (model) {
            case "bill_share_confirm":                                                              // 流水分享提示
                content = messageGetui.getContent();
                break;

            case "bill_share_delete":                                                               // 流水分享提示
                content = messageGetui.getContent();
                break;

            case "bill_month_report":
                content = messageGetui.getContent();
                break;

            case "bill_year_report":
                content = messageGetui.getContent();
                break;

            case "alert_day":
                content = messageGetui.getContent();
                break;

            case "active":                                                                          // 官方活动
                String jsonNotice = messageGetui.getContent();
                // For active notices the content is JSON and only its title is shown; the full
                // JSON travels with the click intent.
                GfNoticeClass noticeClass = new Gson().fromJson(jsonNotice, GfNoticeClass.class);

                content = noticeClass.getTitle();
                break;

            case "text":                                                                            // 文本信息
                content = messageGetui.getContent();
                break;

            case "user_wake":
                content = messageGetui.getContent();
                break;

            default:
                break;
        }
        return content;
    }

    /**
     * 设置通知动作
     *
     * @param id         通知的id, 也是PendingIntent的请求码
     * @param modelExtra 根据不同的模块type，做不同的处理
     * @param notice     推送的原始内容, 官方活动时为GfNoticeClass的JSON
     */
    private Notification setNotificationAction(Context context, int id, String when,
                                               String title, String content, String modelExtra, String notice) {

        // 自定义消息活动
        Intent resultIntent = new Intent(mContext, NotificationClickBroadcastReceiver.class);
        // This is the action NotificationClickBroadcastReceiver checks, so clicks reach it through
        // this explicit intent.
        resultIntent.setAction(NotificationClickBroadcastReceiver.ACTION_CLICK_NOTiFICATION);
        if (StringUtil.isNotEmpty(modelExtra)) {
            resultIntent.putExtra("modelExtra", modelExtra);                                        // 模块type

        }
        // Because of equalsIgnoreCase, "Active" also counts, and the raw JSON is attached only
        // when a title was found.
        if ("active".equalsIgnoreCase(modelExtra)) {                                                // 官方活动
            if (StringUtil.isNotEmpty(content)) {
                resultIntent.putExtra("content", notice);
            }
        }

        // Extras are ignored when intents are compared, so the notification id as request code
        // keeps each notice's own PendingIntent and extras.
        PendingIntent resultPendingIntent =
                PendingIntent.getBroadcast(context, id, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // notice() returns early on empty content, so for its calls the content text is always
        // set; the ticker shows the formatted send time.
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(mContext);
        notifyBuilder
                .setSmallIcon(R.mipmap.ic_logo)
                .setAutoCancel(true)
                .setTicker(when)
                .setContentIntent(resultPendingIntent)
                .setContentTitle(title);
        if (StringUtil.isNotEmpty(content)) {
            notifyBuilder.setContentText(content);
        }
        return notifyBuilder.build();
    }

    public void clear(String tag, int id) {
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // notice() posts without a tag, so its notifications are cancelled here only with a null
        // tag and the same int id.
        nm.cancel(tag, id);
    }

    public static void clearAll(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, whatever its id or tag.
        nm.cancelAll();
    }
}
