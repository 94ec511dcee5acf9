/*
 * Checks the server for a newer app version and, if one exists, asks the user whether to download
 * it. It downloads the APK to a temporary file, shows progress in a notification, renames the file
 * when done, offers to install it, and then launches the package installer. mStep holds the
 * current stage, and both the dialog buttons and the dismiss listener branch on it. The finish
 * callback doubles as the Context, so setEventFinishCallback must run before execute. The task
 * registers on EventBus when built and unregisters in taskFinish.
 */
package com.selravo.cgj.common.task;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.selravo.cgj.BuildConfig;
import com.selravo.cgj.R;
import com.selravo.cgj.activity.MainActivity;
import com.selravo.cgj.api.download.DownloadCallback;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.AppVersion;
import com.selravo.cgj.api.model.RespAppVersion;
import com.selravo.cgj.api.util.OkHttpUtil;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.common.TaskService;
import com.selravo.cgj.common.Toast;
import com.selravo.cgj.common.ViewManager;
import com.selravo.cgj.custom_interface.TaskEvent;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.custom_interface.ViewEvent;
import com.selravo.cgj.ui.CustomPositionDialog;
import com.selravo.cgj.utils.PathUtils;
import com.selravo.cgj.utils.SPUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Runs as a TaskEvent through execute, and receives the download's progress, finish and cancel
 * callbacks as the DownloadCallback passed to OkHttpUtil.download.
 */
public class TaskAppUpdateEvent implements TaskEvent, DownloadCallback {

    private final String TAG = "TaskAppUpdateEvent";
    /**
     * Values for the constructor's checkType: 0 is an automatic check, 1 a manual one.
     */
    public static final int CHECK_UPDATE_AUTO = 0;
    public static final int CHECK_UPDATE_HAND = 1;

    /**
     * The stages take the values start 0, request 1, update available 2, downloading 3, downloaded
     * 4 and cancelled -1.
     */
    private final int STEP_START_UPDATE_VERSION = 0;
    private final int STEP_REQUEST_SERVICE_VERSION = STEP_START_UPDATE_VERSION + 1;
    private final int STEP_SERVICE_VERSION_IS_UPDATE = STEP_REQUEST_SERVICE_VERSION + 1;
    private final int STEP_HAVE_DOWNLOAD_FINISH = STEP_SERVICE_VERSION_IS_UPDATE + 2;
    private final int STEP_DOWN_LOADING_NEW_VERSION = STEP_HAVE_DOWNLOAD_FINISH - 1;
    private final int STEP_CANCEL = -1;

    private TaskFinish<TaskEvent> mTaskFinish;
    private Notification mNotification;
    private NotificationManager mNotificationManager;
    /**
     * Notify and cancel both use this one id, so each progress update replaces the same
     * notification.
     */
    private final int NOTIFICATION_ID = 1;
    /**
     * Holds the path ending in ".apk.tmp" while downloading, and the path without ".tmp" after a
     * successful rename.
     */
    private String mFilename;
    private RemoteViews mContentView;
    private AppVersion mVersion;
    private int mStep;
    private int mCheckType;

    /**
     * @param checkType 0:自动进行版本更新检查 1:手动进行版本更新检查
     */
    public TaskAppUpdateEvent(int checkType) {
        mCheckType = checkType;
        // Must be balanced by the unregister in taskFinish.
        EventBus.getDefault().register(this);
    }

    @Override
    public void execute() {
        mStep = STEP_REQUEST_SERVICE_VERSION;
        new ApiClientV1Async().update(new TaskFinish() {
            @Override
            public void finish(Object o) {
                mVersion = ((RespAppVersion) o).getData();
                // 服务器版本更新时提示下载, 否则结束任务
                if (mVersion != null && mVersion.getCode() > BuildConfig.VERSION_CODE) {
                    mStep = STEP_SERVICE_VERSION_IS_UPDATE;
                    // For code 12 the file is named "cgj12.apk.tmp" in the folder given by
                    // PathUtils.
                    mFilename = PathUtils.getIns().getPath(PathUtils.LOC_NEWEST_VERSION_PATH, "cgj" + mVersion.getCode() + ".apk.tmp");
                    downloadDialog(mVersion.getForced(), mVersion.getContent());
                } else {
                    taskFinish();
                }
            }
        });
    }

    /**
     * Reads versionCode from an APK archive on disk and returns 0 when the archive cannot be
     * parsed.
     */
    private int getApkCode(String apkPath) {
        PackageInfo info = getContext().getPackageManager().getPackageArchiveInfo(
                apkPath, PackageManager.GET_ACTIVITIES);
        int code = 0;
        if (info != null) {
            code = info.versionCode;
        }
        return code;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null && eventCenter.getCode() == Cons.EB_TASK_REPEAT
                && eventCenter.getData() instanceof TaskAppUpdateEvent) {
        }
    }

    private void insertDialog(long forced) {
        // Set before the dialog is shown so that the positive button installs instead of
        // downloading.
        mStep = STEP_HAVE_DOWNLOAD_FINISH;
        String content = getContext().getString(R.string.have_download_newest_version_is_insert);
        initDialogRecordState(R.string.insert_prompt, content, R.string.insert, forced);
    }

    private void install() {
        // Resets the stored declined-version code to 0.
        updatePromptRecord(0);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the Context is a Service and not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri = Uri.fromFile(new File(mFilename));
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        getContext().startActivity(intent);
        taskFinish();
    }


    private void downloadDialog(long forced, String content) {
        initDialogRecordState(R.string.find_newest_version, content, R.string.sure, forced);
    }

    /**
     * When forced is 0, the dialog has a cancel button and can be closed by touching outside it.
     * Otherwise the negative id is 0 and only the positive button is offered.
     */
    private void initDialog(int title, String content, int position, final long forced) {
        int negative = 0;
        boolean cancleBack = false;
        if (forced == 0) {
            negative = R.string.cancle;
            cancleBack = true;
        }
        CustomPositionDialog dialog = new CustomPositionDialog(getActivity(),
                title,
                content,
                negative,
                position,
                new CustomPositionDialog.OnPositiveClickListener() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                mStep = STEP_CANCEL;
                                // Stores the declined version code, narrowed from Long to int.
                                int code = (int) mVersion.getCode().longValue();
                                updatePromptRecord(code);
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                if (mStep == STEP_HAVE_DOWNLOAD_FINISH) {
                                    install();
                                    break;
                                }
                                if (mStep == STEP_SERVICE_VERSION_IS_UPDATE) {
                                    // Moving to stage 3 before downloading stops the dismiss
                                    // listener from finishing the task when this dialog closes.
                                    mStep = STEP_DOWN_LOADING_NEW_VERSION;
                                    initNotification();
                                    String url = mVersion.getUrl();
                                    OkHttpUtil.download(url, mFilename, TaskAppUpdateEvent.this);
                                }
                                break;
                        }
                    }
                });
        dialog.setCanCancelByOut(cancleBack);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissal ends the task only at stages -1, 2 and 4. During a download (stage 3)
                // the task stays alive for the download callbacks.
                if (mStep == STEP_CANCEL || mStep == STEP_SERVICE_VERSION_IS_UPDATE || mStep == STEP_HAVE_DOWNLOAD_FINISH) {
                    taskFinish();
                    if (mNotificationManager != null)
                        mNotificationManager.cancel(NOTIFICATION_ID);
                }
            }
        });
    }

    /**
     * Shows the dialog only when ViewManager reports a last activity. Otherwise nothing is shown.
     */
    private void initDialogRecordState(int title, String content, int position, long forced) {
        Activity activity = getActivity();
        if (activity != null) {
            initDialog(title, content, position, forced);
        }
    }

    /**
     * Saves the code under Cons.Sp.UPDATE_PROMPT in SPUtils storage: the declined version's code
     * on cancel, and 0 before installing.
     */
    private void updatePromptRecord(int code) {
        SPUtils sp = new SPUtils(getContext());
        sp.put(Cons.Sp.UPDATE_PROMPT, code);
    }

    private Activity getActivity() {
        return ViewManager.getIns().getLastActivity();
    }

    @SuppressWarnings("deprecation")
    private void initNotification() {
        mNotificationManager = (NotificationManager) getContext().getSystemService(Service.NOTIFICATION_SERVICE);
        mNotification = setNotificationAction();
        // FLAG_NO_CLEAR keeps the user from swiping the progress notification away.
        mNotification.flags = Notification.FLAG_NO_CLEAR;
        String text = getContext().getString(R.string.uploading) + "0%";
        mContentView = new RemoteViews(getContext().getPackageName(), R.layout.update_app_notification_item);
        // The bar runs from 0 to a maximum of 100, matching the percent passed to onProcess.
        mContentView.setProgressBar(R.id.pbDownload, 100, 0, false);
        mContentView.setTextViewText(R.id.tvProcess, text);
        mNotification.contentView = mContentView;
        mNotificationManager.notify(NOTIFICATION_ID, mNotification);
    }

    private Notification setNotificationAction() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext());
        builder.setSmallIcon(R.mipmap.ic_logo)
                .setAutoCancel(false)
                .setTicker(getContext().getText(R.string.cgj_start_downloading))
                .setContentTitle(getContext().getText(R.string.app_name));

        return builder.build();
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances of this class compare equal, whatever their state.
        return this.getClass() == o.getClass();
    }

    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> eventFinish) {
        mTaskFinish = eventFinish;
    }

    private Context getContext() {
        // The finish callback must be a TaskService, so this cast depends on
        // setEventFinishCallback having been called.
        return (TaskService) mTaskFinish;
    }

    @Override
    public void onFinish(int state) {
        // State 0 means the download succeeded. Any other value ends the task and shows the
        // failure toast.
        if (state == 0) {
            String text = getContext().getString(R.string.load_finish);
            mNotification.contentView.setTextViewText(R.id.tvProcess, text);
            mNotificationManager.notify(NOTIFICATION_ID, mNotification);
            File file = new File(mFilename);
            if (file.exists()) {
                // Strips the last extension, so ".../cgj12.apk.tmp" becomes ".../cgj12.apk".
                mFilename = mFilename.substring(0, mFilename.lastIndexOf("."));
                boolean isReName = file.renameTo(new File(mFilename));
                if (isReName) {
                    long forced = mVersion.getForced();
                    insertDialog(forced);
                } else {
                    taskFinish();
                    mNotificationManager.cancel(NOTIFICATION_ID);
                    Toast.showToast((Service) mTaskFinish, "下载失败");
                }
            }
        } else {
            taskFinish();
            mNotificationManager.cancel(NOTIFICATION_ID);
            Toast.showToast((Service) mTaskFinish, "下载失败");
        }
    }

    private void taskFinish() {
        // Unregisters first, then reports completion to the callback.
        EventBus.getDefault().unregister(this);
        this.mTaskFinish.finish(this);
        ViewManager.getIns().getActivity("com.selravo.cgj.activity.MainActivity");
    }

    @Override
    public void onProcess(int progress) {
        // A progress of 45 sets the text to the "uploading" string plus "45%" and fills the bar to
        // 45 of 100.
        String text = getContext().getString(R.string.uploading) + progress + "%";
        mNotification.contentView.setTextViewText(R.id.tvProcess, text);
        mNotification.contentView.setProgressBar(R.id.pbDownload, 100, progress, false);
        mNotificationManager.notify(NOTIFICATION_ID, mNotification);
    }

    @Override
    public void onCancelled() {
        // Only removes the notification. The stage and the task are left unchanged.
        mNotificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * hide shows the dialog again for the current stage: the download prompt at stage 2 or the
     * install prompt at stage 4. show does nothing.
     */
    private ViewEvent viewEvent = new ViewEvent() {
        @Override
        public void show() {

        }

        @Override
        public void hide() {
            if (mStep == STEP_SERVICE_VERSION_IS_UPDATE) {
                initDialog(R.string.find_newest_version, mVersion.getContent(), R.string.sure, mVersion.getForced());
            } else if (mStep == STEP_HAVE_DOWNLOAD_FINISH) {
                String content = getContext().getString(R.string.have_download_newest_version_is_insert);
                initDialog(R.string.insert_prompt, content, R.string.insert, mVersion.getForced());
            }
        }
    };
}
