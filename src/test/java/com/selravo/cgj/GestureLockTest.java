/*
 * Robolectric tests that drive the gesture lock end to end. Each test signs a user up and launches
 * the app through AppRun, then feeds synthetic touch events to the gesture view and checks tips,
 * toasts, selection state and which activity AppRun.next reports as started. State is shared
 * through the UserInfoUtils and ViewManager singletons: a pattern set with setGesturePassword
 * before launch makes the app open on the verify screen. Time moves only when the tests idle the
 * main looper, so pauses between drawings and time spent away are set explicitly with after and
 * away.
 */
package com.selravo.cgj;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selravo.cgj.activity.MainActivity;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.ReqFinanceAdd;
import com.selravo.cgj.common.ViewManager;
import com.selravo.cgj.gesture.GestureEditActivity;
import com.selravo.cgj.gesture.GestureVerifyActivity;
import com.selravo.cgj.ui.view.LeftTextRightImageLayout;
import com.selravo.cgj.utils.UserInfoUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gesture lock: setting, unlocking, the password-lock screen, hidden balances, forgetting.
 * Base's re-lock reads the wall clock, so the activity package runs on Robolectric's clock.
 */
@Config(instrumentedPackages = "com.selravo.cgj.activity")
public class GestureLockTest extends AppTestBase {

    /**
     * draw numbers points 0 to 8 row by row in a 3×3 grid, so 0125 runs along the top row and then
     * down to the middle of the right column. Four points is the fewest the edit screen accepts.
     */
    private static final String PATTERN = "0125";

    /**
     * Sets the first pattern from the password-lock screen: three points are rejected, a
     * mismatched second drawing is refused, and two more drawings of PATTERN then finish the
     * setup.
     */
    @Test
    public void setPatternTwiceOnPasswordLockScreen() throws Exception {
        AppRun.signUp(AppRun.newPhone(), "secret1");
        Activity lock = lockScreen(AppRun.launch());
        // With no pattern set, the show-path row is hidden.
        assertFalse(lock.findViewById(R.id.show_gesture).isShown());

        lock.findViewById(R.id.iv_pwd_lock).performClick();
        Activity edit = AppRun.next();
        draw(edit, "012");
        assertEquals("最少链接4个点, 请重新输入", tip(edit, R.id.text_tip));
        draw(edit, PATTERN);
        assertEquals("请再次绘制手势密码", tip(edit, R.id.text_tip));
        draw(edit, "0126");
        assertEquals("与上一次绘制不一致，请重新绘制", tip(edit, R.id.text_tip));
        // Lets a second of looper time pass after a rejected drawing, as the other tests also do,
        // before drawing again.
        after(1000);
        draw(edit, PATTERN);
        draw(edit, PATTERN);

        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isDestroyed());
        // On success the edit screen closes and the lock screen's switch turns on, revealing both
        // the show-path row and the change row.
        assertTrue(lock.findViewById(R.id.iv_pwd_lock).isSelected());
        assertTrue(lock.findViewById(R.id.show_gesture).isShown());
        assertTrue(lock.findViewById(R.id.content).isShown());
    }

    @Test
    public void lockAsksAtStartAndAfterTenSecondsAway() throws Exception {
        Activity verify = lockedStart(AppRun.newPhone());
        assertTrue(verify instanceof GestureVerifyActivity);
        draw(verify, PATTERN);
        assertTrue(verify.isDestroyed());
        Activity main = ViewManager.getIns().getLastActivity();
        assertTrue(main instanceof MainActivity);

        // 9999 ms away starts no activity, while 10000 ms does, so the re-lock threshold is ten
        // seconds inclusive.
        away(main, 9999);
        assertNull(AppRun.next());
        away(main, 10000);
        assertTrue(AppRun.next() instanceof GestureVerifyActivity);
    }

    @Test
    public void fiveWrongPatternsLogOutToMineTab() throws Exception {
        Activity verify = lockedStart(AppRun.newPhone());
        Activity main = ViewManager.getIns().getActivity(MainActivity.class.getName());
        // Four wrong drawings leave one try, and the count appears in the text_phone_number view
        // rather than the tip view.
        for (int i = 0; i < 4; i++) {
            draw(verify, "0124");
            after(1000);
        }
        assertEquals("密码错误，还可以再输入1次", tip(verify, R.id.text_phone_number));
        draw(verify, "0124");

        assertEquals("手势密码已连续输错5次，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(UserInfoUtils.getIns().getUserInfo());
        assertTrue(verify.isDestroyed());
        // Android stopped the main screen under the lock screen and starts it again as that one closes
        AppRun.controller(main).pause().stop().restart().start().resume();
        // Gives the main looper 150 ms so that work posted during the restart runs before the
        // selected tab is read.
        after(150);
        assertEquals(R.id.rb_mine, ((RadioGroup) main.findViewById(R.id.rg_bottom)).getCheckedRadioButtonId());
    }

    @Test
    public void passwordLockScreenShowsPathChangesAndRemovesPattern() throws Exception {
        Activity verify = lockedStart(AppRun.newPhone());
        draw(verify, PATTERN);
        // lockedStart leaves both the lock switch and the show-path switch on.
        Activity lock = lockScreen(ViewManager.getIns().getLastActivity());
        assertTrue(lock.findViewById(R.id.iv_pwd_lock).isSelected());
        assertTrue(lock.findViewById(R.id.iv_pwd_show).isSelected());

        // The change row's arrow opens the change flow; with the path on, a wrong drawing shows it.
        ((LeftTextRightImageLayout) lock.findViewById(R.id.content)).getRightImage().performClick();
        Activity check = AppRun.next();
        draw(check, "0124");
        // With the path shown, a wrong drawing still leaves lines on the view.
        assertTrue(lines(check) > 0);
        after(1000);
        // A correct drawing on the check screen opens the edit screen, where 6543 drawn twice
        // becomes the new pattern.
        draw(check, PATTERN);
        Activity edit = AppRun.next();
        assertTrue(edit instanceof GestureEditActivity);
        draw(edit, "6543");
        draw(edit, "6543");
        // Changing the pattern leaves the show-path setting as it was.
        assertTrue(lock.findViewById(R.id.iv_pwd_show).isSelected());

        lock.findViewById(R.id.iv_pwd_show).performClick();
        assertFalse(lock.findViewById(R.id.iv_pwd_show).isSelected());
        // Turning the lock off first asks for the current pattern on a new check screen.
        lock.findViewById(R.id.iv_pwd_lock).performClick();
        check = AppRun.next();
        draw(check, PATTERN);
        // PATTERN is now wrong; with the path off, the view draws no lines. The count starts
        // afresh on this screen, so one miss leaves four tries.
        assertEquals(0, lines(check));
        assertEquals("密码错误，还可以再输入4次", tip(check, R.id.text_phone_number));
        after(1000);
        // The new pattern unlocks, and this turns the lock off and hides both dependent rows.
        draw(check, "6543");

        assertTrue(check.isDestroyed());
        assertFalse(lock.findViewById(R.id.iv_pwd_lock).isSelected());
        assertFalse(lock.findViewById(R.id.show_gesture).isShown());
        assertFalse(lock.findViewById(R.id.content).isShown());
    }

    @Test
    public void eyeHidesBalancesOnEveryTabAndPatternShowsThem() throws Exception {
        AppRun.signUp(AppRun.newPhone(), "secret1");
        addCash(1234.5);
        Activity main = AppRun.launch();
        // The assets tab formats the balance with a yuan sign and two decimals.
        AppRun.waitFor(() -> AppRun.texts(main).contains("￥1234.50"));

        // With no pattern set, the eye icon opens the edit screen, and setting a pattern there
        // hides the balances.
        main.findViewById(R.id.iv_assets_lock).performClick();
        Activity edit = AppRun.next();
        draw(edit, PATTERN);
        draw(edit, PATTERN);
        assertFalse(AppRun.texts(main).contains("￥1234.50"));
        // Checks the bare number too, so the amount must be absent from every view, not only the
        // formatted total.
        assertFalse(AppRun.texts(main).contains("1234.50"));
        assertTrue(main.findViewById(R.id.iv_lock_drawable_pic_id).isShown());
        main.findViewById(R.id.rb_bill).performClick();
        AppRun.idle();
        assertTrue(AppRun.texts(main).contains("已开启手势密码锁定，解锁后查看"));
        main.findViewById(R.id.rb_analyzs).performClick();
        answered();
        // The chart's day labels, such as 12月31日, are missing while locked.
        assertFalse(AppRun.texts(main).stream().anyMatch(text -> text.matches("\\d+月\\d+日")));

        main.findViewById(R.id.rb_assets).performClick();
        // With a pattern set, the same icon opens the verify screen instead, and a correct drawing
        // shows the balances again.
        main.findViewById(R.id.iv_assets_lock).performClick();
        Activity verify = AppRun.next();
        draw(verify, PATTERN);
        assertTrue(AppRun.texts(main).contains("￥1234.50"));
        assertTrue(AppRun.texts(main).contains("1234.50"));
    }

    @Test
    public void forgotPatternClearsLockWithAccountPassword() throws Exception {
        Activity verify = lockedStart(AppRun.newPhone());
        verify.findViewById(R.id.text_forget_gesture).performClick();
        Activity forget = AppRun.next();
        ((EditText) forget.findViewById(R.id.et_password)).setText("wrong1");
        forget.findViewById(R.id.tv_action).performClick();
        // Login checks the password through the server asynchronously, so the toast is waited for.
        AppRun.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(UserInfoUtils.getIns().isGestureLocked());

        ((EditText) forget.findViewById(R.id.et_password)).setText("secret1");
        forget.findViewById(R.id.tv_action).performClick();
        // The right account password closes both the forgot screen and the verify screen beneath
        // it, leaving the main screen on top and the lock cleared.
        AppRun.waitFor(forget::isDestroyed);
        assertTrue(verify.isDestroyed());
        assertTrue(ViewManager.getIns().getLastActivity() instanceof MainActivity);
        assertFalse(UserInfoUtils.getIns().isGestureLocked());
    }

    @Test
    public void resetPasswordFromForgotPatternClearsLock() throws Exception {
        String phone = AppRun.newPhone();
        Activity verify = lockedStart(phone);
        verify.findViewById(R.id.text_forget_gesture).performClick();
        AppRun.next().findViewById(R.id.tv_password).performClick();
        Activity reset = AppRun.next();
        ((EditText) reset.findViewById(R.id.et_input)).setText(phone);
        reset.findViewById(R.id.tv_get_auth_code).performClick();
        // The code button turns disabled once the request for a code has gone out, so the server's
        // last code for the phone is ready to read.
        AppRun.waitFor(() -> !reset.findViewById(R.id.tv_get_auth_code).isEnabled());
        ((EditText) reset.findViewById(R.id.et_code_input)).setText(BackendServer.lastCode(phone));
        ((EditText) reset.findViewById(R.id.et_password)).setText("secret2");
        reset.findViewById(R.id.tv_action).performClick();
        // A dialog confirms the reset; dismissing it opens the login screen.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        AppRun.idle();

        Activity login = AppRun.next();
        ((EditText) login.findViewById(R.id.et_input)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret2");
        login.findViewById(R.id.tv_action).performClick();
        AppRun.waitFor(() -> UserInfoUtils.getIns().getUserInfo() != null);
        // Logging in with the new password leaves no gesture lock in place.
        assertFalse(UserInfoUtils.getIns().isGestureLocked());
    }

    /** A signed-up user with the lock on PATTERN, and the app started as the phone starts it. */
    private static Activity lockedStart(String phone) throws Exception {
        AppRun.signUp(phone, "secret1");
        // Set before launch, so the app starts on the verify screen.
        UserInfoUtils.getIns().setGesturePassword(PATTERN);
        return AppRun.launch();
    }

    /** The mine tab's password-lock row opens the password-lock screen. */
    private static Activity lockScreen(Activity main) throws Exception {
        main.findViewById(R.id.rb_mine).performClick();
        // Lets the mine tab's views settle before its row is clicked.
        AppRun.idle();
        main.findViewById(R.id.rl_password_lock).performClick();
        return AppRun.next();
    }

    /** A finger draws the pattern on the gesture view: down on the first point, through the rest, up. */
    private static void draw(Activity screen, String code) {
        View view = screen.findViewById(R.id.gcv_password);
        long time = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < code.length(); i++) {
            // Maps each digit to the centre of its grid cell. For point 5, the column is 5 % 3 =
            // 2, giving x = width·5/6, and the row is 5 / 3 = 1, giving y = height·3/6.
            int point = code.charAt(i) - '0';
            x = view.getWidth() * (2 * (point % 3) + 1) / 6f;
            y = view.getHeight() * (2 * (point / 3) + 1) / 6f;
            // Every event carries the same timestamp. The first point is a DOWN and the rest are
            // MOVEs, so the finger passes through the points in the given order.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifts the finger where the last point lies; the gesture view judges the pattern at this
        // point.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the UP posted, such as tip changes or a screen closing, before the caller
        // reads them.
        AppRun.idle();
    }

    /** The lines the gesture view draws now (the path between the points). */
    private static int lines(Activity screen) {
        View view = screen.findViewById(R.id.gcv_password);
        // Draws the view onto an offscreen bitmap and counts the line-draw calls the shadow canvas
        // records, so zero means no path is drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return ((ShadowCanvas) Shadow.extract(canvas)).getLinePaintHistoryCount();
    }

    private static String tip(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void after(long millis) {
        // Advances the main looper's clock by millis, running the tasks that fall due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        AppRun.idle();
    }

    /** The user leaves the app with Home and comes back to it after some time. */
    private static void away(Activity screen, long millis) {
        // The app's tasks are marked as gone before the stop and back again before the restart,
        // bracketing the time away in the same order that Home and return produce.
        AppRun.tasks(false);
        AppRun.controller(screen).pause().stop();
        after(millis);
        AppRun.tasks(true);
        AppRun.controller(screen).restart().start().resume();
        AppRun.idle();
    }

    /** Waits until the app's earlier requests have answered: they run one after another. */
    private static void answered() throws Exception {
        final Object[] reply = new Object[1];
        // This reply can only arrive after the tab's earlier requests have been answered.
        ApiClientV1Async.finance_list(resp -> reply[0] = resp);
        AppRun.waitFor(() -> reply[0] != null);
    }

    private static void addCash(double amount) throws Exception {
        ReqFinanceAdd cash = new ReqFinanceAdd();
        // Category 1 with category2 1 is the kind of record that shows up on the assets tab as the
        // balance checked above.
        cash.setCategory(1);
        cash.setCategory2(1);
        cash.setBalance(amount);
        final Object[] reply = new Object[1];
        ApiClientV1Async.finance_add(cash, resp -> reply[0] = resp);
        AppRun.waitFor(() -> reply[0] != null);
    }
}
