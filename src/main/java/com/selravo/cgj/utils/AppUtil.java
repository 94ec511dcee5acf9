/*
 * Static helpers that report on the running app itself. They check whether its package owns the
 * top task or any recent task, read a channel string from manifest meta-data, and gather device
 * and version fields into a LoginPhoneDTO. getLoginPhoneDTO combines HardwareUtil values, Build
 * fields and getVersionName into one object.
 */
package com.selravo.cgj.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.List;

public class AppUtil {
    private static final String TAG = "AppUtil";
    public static final int APP_STATE_RUNNING_FOREGROUND = 1;
    public static final int APP_STATE_RUNNING_BACKGROUND = 2;
    public static final int APP_STATE_UNRUNNING = 3;

    /**
     * Looks at up to 10 running tasks. If the top activity of the first task is in this package,
     * the result is foreground. Otherwise the result is background if any listed task matches, and
     * unrunning if none does.
     */
    public static int getAppState(Context context) {
        String packageName = context.getPackageName();
        int RunningTasksMaxNum = 10;
        int state;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appList = am.getRunningTasks(RunningTasksMaxNum);
        if (appList.get(0).topActivity.getPackageName().equals(packageName)) {
            state = APP_STATE_RUNNING_FOREGROUND;
        } else {
            state = APP_STATE_UNRUNNING;
            int i = 0;
            while (i < appList.size()) {
                if (appList.get(i).topActivity.getPackageName().equals(packageName)) {
                    state = APP_STATE_RUNNING_BACKGROUND;
                    break;
                } else {
                    i++;
                }
            }
        }
        return state;
    }

    /**
     * Returns the value under a fixed meta-data key as a string. It returns "" when the key is
     * absent or when any exception occurs, for example when the app has no meta-data bundle.
     */
    public static String getAppMetaData(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Object msg = appInfo.metaData.get("UMENG_CHANNEL");
            if (msg != null) {
                return msg.toString();
            }
        } catch (Exception ex) {

        }
        return "";
    }

    public static LoginPhoneDTO getLoginPhoneDTO(Context context) {
        LoginPhoneDTO phoneDTO = new LoginPhoneDTO();

        HardwareUtil hardwareUtil = new HardwareUtil(context);

        phoneDTO.imei = HardwareUtil.getUnique();
        phoneDTO.uuid = hardwareUtil.getMyUUID();

        phoneDTO.model = Build.MODEL;
        // If getVersionName throws, os has already been set but version stays null, and the DTO is
        // still returned.
        try {
            // 系统名称
            phoneDTO.os = Build.VERSION.RELEASE;
            // 自定义版本号
            phoneDTO.version = getVersionName(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return phoneDTO;
    }

    /**
     * Plain public fields filled by getLoginPhoneDTO. Any field that was not assigned stays null.
     */
    public static class LoginPhoneDTO {
        public String imei;
        public String model;//型号


        public String os;//系统:Android、IOS等
        public String uuid;
        public String version;//自定义版本号
    }

    /**
     * 获取版本信息
     */
    public static String getVersionName(Context context) throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(
                context.getPackageName(), 0);
        String version = packInfo.versionName;
        // Concatenating with "" turns a null versionName into the text "null" for the log only.
        // The value returned is unchanged.
        Log.i("tag", version + "");
        return version;
    }

}
