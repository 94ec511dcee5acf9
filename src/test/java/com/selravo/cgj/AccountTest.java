package com.selravo.cgj;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.cgj.api.model.RespBase;
import com.selravo.cgj.api.util.OkHttpUtil;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.utils.SPUtils;
import com.selravo.cgj.utils.UserInfoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account area: mine tab, register, login, passwords, avatar, logout and the session. */
public class AccountTest extends AppTestBase {

    /** A fresh install: the mine tab sends to register; the code from the server's log signs the user up. */
    @Test
    public void registerFromMineTab() throws Exception {
        Activity main = mineTab();
        assertEquals("未登录", text(main, R.id.tv_name));
        Activity register = open(main, R.id.rl_account_setting);
        assertTrue(AppRun.texts(register).contains("注册"));

        TextView protocol = register.findViewById(R.id.tv_user_protocol);
        Spanned span = (Spanned) protocol.getText();
        span.getSpans(0, span.length(), ClickableSpan.class)[0].onClick(protocol);
        Activity web = AppRun.next();
        assertEquals(BuildConfig.DOMAIN_API + "/html/agreement.html",
                shadowOf((WebView) web.findViewById(R.id.web_browserlayout_view_id)).getLastLoadedUrl());
        web.finish();
        AppRun.idle();

        String phone = AppRun.newPhone();
        View getCode = register.findViewById(R.id.tv_get_auth_code);
        type(register, R.id.et_input, phone.substring(0, 10));
        assertFalse(getCode.isEnabled());
        type(register, R.id.et_input, phone);
        assertTrue(getCode.isEnabled());
        tap(register, R.id.tv_get_auth_code);
        toast("验证码已发送");
        assertTrue(AppRun.texts(register).contains("验证码已发送至手机" + phone));
        assertFalse(getCode.isEnabled());

        String code = BackendServer.lastCode(phone);
        type(register, R.id.et_code_input, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.et_password, "secret1");
        tap(register, R.id.tv_action);
        toast("验证码错误");
        type(register, R.id.et_code_input, code);
        tap(register, R.id.tv_action);
        toast("注册成功");
        AppRun.waitFor(register::isDestroyed);
        assertEquals(phone, text(main, R.id.tv_name));
        tap(main, R.id.rb_assets);
        AppRun.waitFor(() -> AppRun.texts(main).contains("￥0.00"));
    }

    /** Login checks the phone and then the password with its own toasts, and a wrong password keeps the screen. */
    @Test
    public void loginChecksFieldsThenShowsUser() throws Exception {
        String phone = AppRun.newPhone();
        AppRun.signUp(phone, "secret1");
        UserInfoUtils.getIns().setUser(null); // signed up on this device, then logged out
        Activity main = mineTab();
        Activity login = open(main, R.id.rl_feedback);
        assertTrue(AppRun.texts(login).contains("登录"));

        tap(login, R.id.tv_action);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_input, phone);
        tap(login, R.id.tv_action);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "wrong1");
        tap(login, R.id.tv_action);
        toast("密码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.et_password, "secret1");
        tap(login, R.id.tv_action);
        toast("登录成功");
        AppRun.waitFor(login::isDestroyed);
        assertEquals(phone, text(main, R.id.tv_name));
        assertTrue(storedUser().contains(phone));
    }

    /** Register takes a 19x number, as login and forgot password do, and sends its code. */
    @Test
    public void registerTakesEveryNumberThatLogsIn() throws Exception {
        Activity register = open(mineTab(), R.id.rl_account_setting);
        String phone = "199" + AppRun.newPhone().substring(3);
        type(register, R.id.et_input, phone);
        tap(register, R.id.tv_get_auth_code);
        toast("验证码已发送");
        assertNotNull(BackendServer.lastCode(phone));
    }

    /** Forgot password takes a 17x number, as register and login do, and sends its code. */
    @Test
    public void forgotPasswordTakesEveryNumberThatLogsIn() throws Exception {
        String phone = "177" + AppRun.newPhone().substring(3);
        AppRun.signUp(phone, "secret1");
        UserInfoUtils.getIns().setUser(null);
        Activity forgot = open(open(mineTab(), R.id.rl_feedback), R.id.tv_left_action);
        type(forgot, R.id.et_input, phone);
        tap(forgot, R.id.tv_get_auth_code);
        toast("验证码已发送");
        assertNotNull(BackendServer.lastCode(phone));
    }

    /** Settings → change password: the code from the server's log resets it; only the new one logs in. */
    @Test
    public void changePasswordThenLoginWithIt() throws Exception {
        String phone = AppRun.newPhone();
        AppRun.signUp(phone, "secret1");
        Activity main = mineTab();
        Activity settings = open(main, R.id.rl_account_setting);
        Activity reset = open(settings, R.id.content);
        assertTrue(AppRun.texts(reset).contains("重置密码"));
        assertEquals(phone, text(reset, R.id.et_input));

        type(reset, R.id.et_input, AppRun.newPhone());
        tap(reset, R.id.tv_action);
        assertEquals("请输入当前账号绑定的手机号", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_input, phone);
        tap(reset, R.id.tv_get_auth_code);
        toast("验证码已发送");
        type(reset, R.id.et_code_input, BackendServer.lastCode(phone));
        type(reset, R.id.et_password, "newpass1");
        tap(reset, R.id.tv_action);
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        Activity login = AppRun.next();
        assertNull(UserInfoUtils.getIns().getUserInfo());

        type(login, R.id.et_input, phone);
        type(login, R.id.et_password, "secret1");
        tap(login, R.id.tv_action);
        toast("密码错误");
        type(login, R.id.et_password, "newpass1");
        tap(login, R.id.tv_action);
        toast("登录成功");
        AppRun.waitFor(login::isDestroyed);
        assertEquals(phone, text(main, R.id.tv_name));
    }

    /**
     * The avatar from the gallery, then from the camera (after the permission is granted), cropped
     * and uploaded; each upload's loader stays its second, also after an upload answered sooner.
     */
    @Test
    public void avatarFromGalleryAndCamera() throws Exception {
        AppRun.signUp(AppRun.newPhone(), "secret1");
        Activity main = mineTab();
        Drawable mine = ((ImageView) main.findViewById(R.id.civ_avator)).getDrawable();
        Activity settings = open(main, R.id.rl_account_setting);
        picked = photo(Color.RED);
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        sheet(settings, "从相册选择");
        Intent pick = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertColor(Color.RED, uploadCropped(settings));
        loaderStaysItsSecond(settings);

        sheet(settings, "拍照");
        assertEquals(9, shadowOf(settings).getLastRequestedPermission().requestCode);
        settings.onRequestPermissionsResult(9, new String[0], new int[0]); // the request was interrupted
        assertEquals("没有授予相机权限！！！", ShadowToast.getTextOfLatestToast());
        settings.onRequestPermissionsResult(9, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有授予相机权限！！！", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        settings.onRequestPermissionsResult(9, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(settings).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        copy(photo(Color.GREEN), new File(shot.getPath()));
        shadowOf(settings).receiveResult(camera, Activity.RESULT_OK, null);
        assertColor(Color.GREEN, uploadCropped(settings));
        loaderStaysItsSecond(settings);
        shown(main, mine);
    }

    /** Logout ends the session and clears the user and its cookie; the tabs show their logged-out state and rows lead to login. */
    @Test
    public void logoutClearsUserAndTabs() throws Exception {
        AppRun.signUp(AppRun.newPhone(), "secret1");
        Activity main = mineTab();
        Activity settings = open(main, R.id.rl_account_setting);
        tap(settings, R.id.tv_content);
        confirm();
        assertTrue(settings.isDestroyed());
        assertEquals("", storedUser());
        assertEquals("未登录", text(main, R.id.tv_name));
        assertTrue(AppRun.texts(open(main, R.id.rl_bank_card)).contains("登录"));
        tap(main, R.id.rb_assets);
        assertTrue(AppRun.texts(main).contains("登录显示数据"));
        AppRun.waitFor(() -> OkHttpUtil.getCookiesMap().isEmpty());
    }

    /**
     * The session cookie is kept and sent. Once the server has expired the session, a request
     * answered "0097" makes the app log in by itself, replay the request and deliver its answer;
     * when that silent login fails (the password was changed elsewhere), the user is logged out
     * with the app's timeout message and sent to login.
     */
    @Test
    public void lostSessionLogsInAgainAndReplays() throws Exception {
        String phone = AppRun.newPhone();
        AppRun.signUp(phone, "secret1");
        Activity main = mineTab();
        String cookie = OkHttpUtil.getCookiesMap().get("CGJSESSID");
        assertNotNull(cookie);
        Activity feedback = open(main, R.id.rl_feedback);
        sendFeedback(feedback);
        AppRun.waitFor(() -> feedback.findViewById(R.id.ll_advice_success).isShown());
        assertEquals(cookie, OkHttpUtil.getCookiesMap().get("CGJSESSID"));
        feedback.finish();

        AppRun.server().expireSessions();
        Activity again = open(main, R.id.rl_feedback);
        sendFeedback(again);
        AppRun.waitFor(() -> again.findViewById(R.id.ll_advice_success).isShown());
        assertNotEquals(cookie, OkHttpUtil.getCookiesMap().get("CGJSESSID"));
        again.finish();

        changePasswordElsewhere(phone);
        AppRun.server().expireSessions();
        sendFeedback(open(main, R.id.rl_feedback));
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("登录已超时，请重新登录", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertNull(UserInfoUtils.getIns().getUserInfo());
        confirm();
        assertTrue(AppRun.texts(AppRun.next()).contains("登录"));
        assertEquals("未登录", text(main, R.id.tv_name));
    }

    /** A replayed request that fails after the silent login is answered once and not sent again at the next one. */
    @Test
    public void failedReplayIsNotSentAgain() throws Exception {
        AppRun.signUp(AppRun.newPhone(), "secret1");
        AppRun.server().expireSessions();
        List<String> deletes = new ArrayList<>();
        ApiClientV1Async.deleteBankCard(999, resp -> deletes.add(resp.getStatus()));
        AppRun.waitFor(() -> !deletes.isEmpty());
        AppRun.server().expireSessions();
        final RespBase[] reply = new RespBase[1];
        ApiClientV1Async.feedBack("", "好用", resp -> reply[0] = resp);
        AppRun.waitFor(() -> reply[0] != null);
        assertEquals("0000", reply[0].getStatus());
        assertEquals(Arrays.asList("0001"), deletes);
    }

    /** A "0097" before registering leaves no pending re-login: after registering a lost session is recovered. */
    @Test
    public void registeringEndsThePendingLogin() throws Exception {
        Activity main = AppRun.launch();
        tap(main, R.id.rb_assets);
        tap(main, R.id.rb_assets);
        AppRun.signUp(AppRun.newPhone(), "secret1");
        AppRun.server().expireSessions();
        tap(main, R.id.rb_mine);
        Activity feedback = open(main, R.id.rl_feedback);
        sendFeedback(feedback);
        AppRun.waitFor(() -> feedback.findViewById(R.id.ll_advice_success).isShown());
    }

    // ---------------------------------------------------------------- helpers

    static File picked;

    /**
     * The device's media store: every picked item is the file in {@link #picked}, and a file the
     * app hands to the camera is scanned in place.
     */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picked.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static Activity mineTab() throws Exception {
        Activity main = AppRun.launch();
        tap(main, R.id.rb_mine);
        return main;
    }

    private static Activity open(Activity screen, int id) throws Exception {
        tap(screen, id);
        return AppRun.next();
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppRun.idle();
    }

    private static void sendFeedback(Activity feedback) {
        type(feedback, R.id.et_input, "好用");
        tap(feedback, R.id.tv_action);
    }

    /** Another device resets the password with a code from the server's log. */
    private static void changePasswordElsewhere(String phone) throws Exception {
        final RespBase[] reply = new RespBase[1];
        TaskFinish<RespBase> finish = new TaskFinish<RespBase>() {
            @Override
            public void finish(RespBase resp) {
                reply[0] = resp;
            }
        };
        ApiClientV1Async.sendValidcode(phone, finish);
        AppRun.waitFor(() -> reply[0] != null);
        reply[0] = null;
        ApiClientV1Async.changePassword(phone, "elsewhere1", BackendServer.lastCode(phone), finish);
        AppRun.waitFor(() -> reply[0] != null);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void toast(String text) throws Exception {
        AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the positive button of the dialog on screen. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    /** Taps the avatar, then the action sheet's item. */
    private static void sheet(Activity settings, String item) {
        tap(settings, R.id.civ_avator);
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        AppRun.idle();
    }

    /**
     * Answers the crop request as the crop app does (a 200x200 bitmap of the image it was given),
     * waits for the upload, and returns the picture the server now serves as the avatar.
     */
    private static Bitmap uploadCropped(Activity settings) throws Exception {
        Intent crop = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap image = BitmapFactory.decodeFile(crop.getData().getPath());
        String before = UserInfoUtils.getIns().getUserInfo().getUser().getHead();
        Drawable shown = ((ImageView) settings.findViewById(R.id.civ_avator)).getDrawable();
        shadowOf(settings).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createScaledBitmap(image, 200, 200, false)));
        AppRun.waitFor(() -> !before.equals(UserInfoUtils.getIns().getUserInfo().getUser().getHead()));
        String head = UserInfoUtils.getIns().getUserInfo().getUser().getHead();
        assertTrue(storedUser().contains(head));
        shown(settings, shown);
        try (InputStream in = new URL(BuildConfig.URL_PHOTO + head).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** After the upload has answered, the loader is still up until its one second has passed. */
    private static void loaderStaysItsSecond(Activity screen) {
        String loading = screen.getString(R.string.loading);
        assertTrue(AppRun.texts(screen).contains(loading));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.idle();
        assertFalse(AppRun.texts(screen).contains(loading));
    }

    /** A 200x200 picture of about one colour (JPEG shifts it a little). */
    private static void assertColor(int color, Bitmap bitmap) {
        assertEquals(200, bitmap.getWidth());
        assertEquals(color & 0xf0f0f0, bitmap.getPixel(100, 100) & 0xf0f0f0);
    }

    private static String storedUser() {
        return new SPUtils(RuntimeEnvironment.getApplication()).getValue("user", "");
    }

    /** Waits until the screen's avatar shows a loaded picture in place of the one it showed. */
    private static void shown(Activity screen, Drawable before) throws Exception {
        ImageView avatar = screen.findViewById(R.id.civ_avator);
        AppRun.waitFor(() -> avatar.getDrawable() != before
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.ic_default_avator);
    }

    private static File photo(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void copy(File from, File to) throws Exception {
        java.nio.file.Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }
}
