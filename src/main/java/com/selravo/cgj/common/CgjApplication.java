/*
 * Application subclass that runs one-time setup and handles uncaught exceptions for the whole
 * process. onCreate initializes the API client, user info, logger, paths, image loader, push and
 * bug reporting in that order. uncaughtException prints the trace, calls ViewManager's
 * popAllAcitvity and exits.
 */
package com.selravo.cgj.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.bugtags.library.Bugtags;
import com.igexin.sdk.PushManager;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.utils.ImageUtil;
import com.selravo.cgj.utils.PathUtils;
import com.selravo.cgj.utils.UserInfoUtils;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

public class CgjApplication extends Application implements Thread.UncaughtExceptionHandler {

    private final static String CGJ_TAG = "LOGCGJ";

    @Override
    public void onCreate() {
        super.onCreate();
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Setup runs only once the current pid is found in the running-process list, and the break
        // stops the scan after that match.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {

                //初始化配置
                ApiClientV1Async.init(this);
                //初始化用户信息
                UserInfoUtils.init(this);
                //init logger
                initLogger();
                //初始化路径
                PathUtils.initialize(this);
                //初始化图片
                ImageUtil.initImageLoader(this);
                //初始化个推
                PushManager.getInstance().initialize(this);
                //未捕获异常处理
                Thread.setDefaultUncaughtExceptionHandler(this);

                //初始化bugtags
                Bugtags.start("YOUR_BUGTAGS_APP_KEY", this, 1);
                break;
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        ViewManager.getIns().popAllAcitvity();
        System.exit(0);
    }

    private void initLogger(){
        // NONE keeps the logger silent, so the tag, the method count of 3 and the hidden thread
        // info only take effect if this level is raised.
        LogLevel logLevel = LogLevel.NONE;
        Logger.init(CGJ_TAG)
                .methodCount(3)
                .hideThreadInfo()
                .logLevel(logLevel);
    }

}
