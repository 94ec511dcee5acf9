/*
 * These Robolectric tests drive the app through posted push payloads and the update check that
 * starts with the main screen, then assert on what Android records: the posted notifications, the
 * activities and services started, the dialogs shown and the URLs the WebView loads. push turns
 * its arguments into a JSON payload for PushManager.sendPayload. tapOpens fires a notice's
 * PendingIntent and passes the resulting intent to the MainActivity that is already running.
 * runStartedService rebuilds and runs the TaskService the launch started. The update tests set
 * cgj.server.version.code, which the backend's /base/update reply reports as the server's version,
 * and clear it in finally so that other tests see the default of 1.
 */
package com.selravo.cgj;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.selravo.cgj.activity.MainActivity;
import com.selravo.cgj.common.TaskService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push notifications through the Getui stand-in, and the update check the main screen starts. */
public class PushAndUpdateTest extends AppTestBase {

    /**
     * Its shadow records the services and activities the code under test starts, and the
     * next-started queries below consume those records one at a time.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The "to" value is fixed at "10001", the first uid the backend hands out, so a "from" of
     * "10001" is a message to oneself.
     */
    private void push(String from, String model, String content, long sendtime) {
        Map<String, Object> message = new HashMap<>();
        message.put("from", from);
        message.put("to", "10001");
        message.put("model", model);
        message.put("sendtime", sendtime);
        message.put("content", content);
        // Gson writes the map as a JSON object, so the payload bytes are that JSON text; idling
        // afterwards lets the handling finish before the caller asserts.
        PushManager.getInstance().sendPayload(app, new Gson().toJson(message).getBytes());
        AppRun.idle();
    }

    /**
     * The shadow keeps every notification posted through the system NotificationManager, so the
     * tests can read them without a status bar.
     */
    private static ShadowNotificationManager notifications(Context context) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Runs the service the main screen started, with its intent parcelled as Android hands it over. */
    private TaskService runStartedService() {
        Intent started = shadowOf(app).getNextStartedService();
        // A Parcel round trip gives the service a copy that went through marshalling, so an extra
        // that cannot be parcelled fails here as it would on a device.
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        // Rewinds to the start: the write left the position at the end, and reading from there
        // would not return the intent.
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        // startCommand(0, 1) passes no flags and start id 1; get() returns the live service so
        // that callers can check isStoppedBySelf on it.
        return Robolectric.buildService(TaskService.class, delivered).create().startCommand(0, 1).get();
    }

    /** The page a notice's tap opens: the running main screen gets the intent, as MainActivity is singleTask. */
    private static String tapOpens(Notification notice, ActivityController<? extends Activity> main) throws Exception {
        notice.contentIntent.send();
        AppRun.idle();
        Intent toMain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checks that the tap is aimed at MainActivity before that intent is replayed on the
        // existing controller.
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        main.newIntent(toMain);
        // The page opened for the notice; finishing it keeps it from being taken for the page of
        // the next tap.
        Activity page = AppRun.next();
        page.finish();
        return shadowOf((WebView) page.findViewById(R.id.web_browserlayout_view_id)).getLastLoadedUrl();
    }

    /**
     * Pushed notices show their titles; each tap opens its own notice's page with the app in the
     * background, in the foreground and not running; a plain text notice's tap only opens the app.
     */
    @Test
    public void pushedNoticesShowAndEachTapOpensItsPage() throws Exception {
        ActivityController<? extends Activity> main = AppRun.controller(AppRun.launch());
        // The tasks(false) call before the first tap and tasks(true) before the second set up the
        // two cases the method comment names: app in the background, then in the foreground.
        AppRun.tasks(false);

        // A message whose sender is the receiver's own id must post nothing, which the next line
        // checks before any other push.
        push("10001", "text", "发给自己的消息", 1797500000L);
        assertTrue(notifications(app).getAllNotifications().isEmpty());

        String first = AppRun.server().getBaseUrl() + "/html/ldx.html";
        String second = AppRun.server().getBaseUrl() + "/html/assetratio.html";
        push("system", "active", "{\"title\":\"流动性说明\",\"link\":\"" + first + "\"}", 1797500001L);
        push("system", "active", "{\"title\":\"资产配比\",\"link\":\"" + second + "\"}", 1797500002L);
        push("system", "text", "系统消息", 1797500003L);
        // Three, not four, because the self-addressed message posted nothing.
        List<Notification> shown = notifications(app).getAllNotifications();
        assertEquals(3, shown.size());
        Notification[] tray = new Notification[3];
        // The manager's list order is not relied on: each notice goes to a slot by its text, so a
        // notice reading "资产配比" lands in tray[1]; a text not in the list gives index -1 and fails
        // the test.
        for (Notification notice : shown) {
            String text = notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
            tray[Arrays.asList("流动性说明", "资产配比", "系统消息").indexOf(text)] = notice;
        }

        assertEquals(first, tapOpens(tray[0], main));
        AppRun.tasks(true);
        assertEquals(second, tapOpens(tray[1], main));

        // For the case where the app is not running: the main screen is closed and the task list
        // is replaced by a single task with a launcher on top.
        main.get().finish();
        AppRun.idle();
        ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
        home.topActivity = new ComponentName("com.android.launcher", "Launcher");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(home));
        tray[0].contentIntent.send();
        AppRun.idle();
        // From a cold start the tap first opens the app's launcher activity, then MainActivity,
        // then the page for the notice's link.
        Activity launcher = AppRun.next();
        assertEquals(AppRun.launcher(), launcher.getClass());
        assertTrue(AppRun.next() instanceof MainActivity);
        WebView page = (WebView) AppRun.next().findViewById(R.id.web_browserlayout_view_id);
        assertEquals(first, shadowOf(page).getLastLoadedUrl());

        // The plain text notice has no link, so its tap starts only the launcher activity.
        tray[2].contentIntent.send();
        AppRun.idle();
        assertEquals(AppRun.launcher().getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A newer server version is offered, downloaded and handed to the installer. */
    @Test
    public void newerServerVersionLeadsToInstallOfDownloadedApk() throws Exception {
        System.setProperty("cgj.server.version.code", "2");
        try {
            AppRun.launch();
            TaskService service = runStartedService();
            // Waits instead of idling once, so the test holds until the offer dialog actually
            // exists.
            AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(app.getString(R.string.find_newest_version), shadowOf(offer).getTitle().toString());
            // This text is the default cgj.server.version.content in the backend's update reply.
            assertEquals("修复了一些已知问题", shadowOf(offer).getMessage().toString());

            offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Compares identity, so the wait ends only when a new dialog (the install prompt) has
            // replaced the offer.
            AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);
            AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(app.getString(R.string.have_download_newest_version_is_insert),
                    shadowOf(install).getMessage().toString());

            install.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppRun.idle();
            Intent installer = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, installer.getAction());
            assertEquals("application/vnd.android.package-archive", installer.getType());
            // The installer's data URI points at the downloaded file; reading its bytes back and
            // matching what /download/cgj.apk served shows that the download was written to disk.
            File apk = new File(installer.getData().getPath());
            assertEquals("PK stand-in apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
            assertTrue(shadowOf(service).isStoppedBySelf());
        } finally {
            System.clearProperty("cgj.server.version.code");
        }
    }

    /** An update the server does not force can be declined: its offer has Cancel, which ends the check. */
    @Test
    public void optionalUpdateCanBeDeclined() throws Exception {
        System.setProperty("cgj.server.version.code", "2");
        try {
            AppRun.launch();
            TaskService service = runStartedService();
            AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            // Taps the view inside the offer's window that shows the cancel text, since the button
            // is looked up by its label here rather than by a button constant.
            AppRun.tap(offer.getWindow().getDecorView(), app.getString(R.string.cancle));
            assertFalse(offer.isShowing());
            assertTrue(shadowOf(service).isStoppedBySelf());
        } finally {
            System.clearProperty("cgj.server.version.code");
        }
    }

    /** The same version on the server shows nothing, and the service stops. */
    @Test
    public void sameServerVersionShowsNothing() throws Exception {
        AppRun.launch();
        TaskService service = runStartedService();
        // With the property unset the server reports version code 1, so the service's stopping
        // itself is the only sign that the check finished.
        AppRun.waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
