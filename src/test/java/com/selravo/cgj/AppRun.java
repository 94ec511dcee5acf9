package com.selravo.cgj;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.ReqRegister;
import com.selravo.cgj.api.model.RespBase;
import com.selravo.cgj.api.model.RespUser;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.utils.Security;
import com.selravo.cgj.utils.UserInfoUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host side of a run under Robolectric: the stand-in backend with the app's server setting
 * pointed at it, the app's start from the manifest's launcher activity, and what a screen shows.
 */
public final class AppRun {

    private static BackendServer server;
    private static long phones;
    /** The activities start() created and Android would still hold: destroyed once they finish. */
    private static final Map<Activity, ActivityController<? extends Activity>> activities = new LinkedHashMap<>();
    /** Those of them paused because a later one covers them: resumed when they come back on top. */
    private static final List<Activity> covered = new ArrayList<>();

    private AppRun() {
    }

    /**
     * Starts the stand-in backend once and points BuildConfig's server setting at it. A test class
     * with its own Robolectric config runs in its own sandbox with its own backend, so the setting
     * is pointed again on each call.
     */
    public static BackendServer server() throws Exception {
        if (server == null) {
            server = new BackendServer();
            server.start();
        }
        System.setProperty("cgj.domain.api", server.getBaseUrl());
        System.setProperty("cgj.domain.web", "127.0.0.1");
        System.setProperty("cgj.url.photo", server.getBaseUrl() + "/photo/");
        return server;
    }

    /**
     * The device's task list, as AppUtil.getAppState reads it: the app's task on top (foreground),
     * or under the home screen's task (background).
     */
    public static void tasks(boolean foreground) {
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
        home.topActivity = new ComponentName("com.android.launcher", "Launcher");
        ActivityManager.RunningTaskInfo own = new ActivityManager.RunningTaskInfo();
        own.topActivity = new ComponentName(app, "com.selravo.cgj.activity.MainActivity");
        if (!foreground) {
            tasks.add(home);
        }
        tasks.add(own);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /** The activity the manifest names as launcher. */
    public static Class<?> launcher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        return Class.forName(app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
    }

    /** Starts the manifest's launcher activity as Android does, then the screens it hands over to. */
    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), launcher());
        Activity activity = start(main);
        for (Activity next = next(); next != null; next = next()) {
            activity = next;
        }
        return activity;
    }

    /**
     * Creates, starts and resumes the activity that an intent names; the one it covers is paused,
     * as on a device.
     */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity top = top();
        if (top != null && !covered.contains(top)) {
            activities.get(top).pause();
            covered.add(top);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        activities.put(controller.get(), controller);
        controller.setup();
        idle();
        return controller.get();
    }

    /** The lifecycle of an activity start() created and that is not destroyed yet, or null. */
    public static ActivityController<? extends Activity> controller(Activity activity) {
        return activities.get(activity);
    }

    /** The next activity the app started, created and resumed, or null. */
    public static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : start(intent);
    }

    /**
     * Runs the main looper, destroys the activities that finished and resumes the one that comes
     * back on top, as Android does.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Activity activity : new ArrayList<>(activities.keySet())) {
            if (activity.isFinishing()) {
                activities.remove(activity).close();
                covered.remove(activity);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        Activity top = top();
        if (top != null && covered.remove(top)) {
            activities.get(top).resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Activity top() {
        Activity top = null;
        for (Activity activity : activities.keySet()) {
            top = activity;
        }
        return top;
    }

    /** Runs the main looper until the condition holds: the app's requests answer through it. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }

    /** The texts the screen shows, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts a shown view and its children show, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** The shown view that displays this text, or null. */
    public static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text as a user does: the tap lands on the clickable view that holds it. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** A phone number no earlier test has registered. */
    public static String newPhone() {
        return String.valueOf(13800000000L + (++phones) * 7919L % 100000000L);
    }

    /**
     * A registered and signed-in user, made as the register screen makes one: the SMS code comes
     * from the backend's log.
     */
    public static RespUser.User signUp(String phone, String password) throws Exception {
        final Object[] reply = new Object[1];
        ApiClientV1Async.sendValidcode(phone, new TaskFinish<RespBase>() {
            @Override
            public void finish(RespBase resp) {
                reply[0] = resp;
            }
        });
        waitFor(() -> reply[0] != null);
        ReqRegister register = new ReqRegister();
        register.setAccount(phone);
        register.setPassword(Security.MD5(password));
        register.setClient("android");
        register.setCode(BackendServer.lastCode(phone));
        reply[0] = null;
        ApiClientV1Async.register(register, new TaskFinish<RespUser>() {
            @Override
            public void finish(RespUser resp) {
                reply[0] = resp;
            }
        });
        waitFor(() -> reply[0] != null);
        RespUser resp = (RespUser) reply[0];
        if (!"0000".equals(resp.getStatus())) {
            throw new AssertionError("register failed: " + resp.getMessage());
        }
        UserInfoUtils.getIns().setUser(resp.getData());
        UserInfoUtils.getIns().saveUser(resp.getData());
        return resp.getData();
    }

    /** Drops the app's process-wide singletons, so the next test starts like a fresh process. */
    public static void reset() throws Exception {
        // The requests the test left running answer now, so that none lands in the next test.
        for (int i = 0; i < 3; i++) {
            FutureTask<Void> done = new FutureTask<>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(done);
            done.get(30, TimeUnit.SECONDS);
            idle();
        }
        activities.clear();
        covered.clear();
        String[][] statics = {
                {"com.selravo.cgj.utils.UserInfoUtils", "mInfoUtils"},
                {"com.selravo.cgj.common.ViewManager", "instance"},
                {"com.selravo.cgj.presenter.ModelController", "mController"},
                {"com.selravo.cgj.api.model.UserInfoCookies", "userInfoCookies"},
                {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
        };
        for (String[] s : statics) {
            Field field = Class.forName(s[0]).getDeclaredField(s[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field isLogin = com.selravo.cgj.api.imp.ApiClientV1Async.class.getDeclaredField("isLogin");
        isLogin.setAccessible(true);
        isLogin.set(null, false);
        com.selravo.cgj.api.imp.ApiClientV1Async.clear();
        com.selravo.cgj.api.util.OkHttpUtil.clearCookies();
    }
}
