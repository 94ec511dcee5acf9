package com.selravo.cgj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.widget.TextView;

import com.selravo.cgj.activity.MainActivity;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.ReqFinanceAdd;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.fragment.AccountFragment;
import com.selravo.cgj.fragment.AnalyzsFragment;
import com.selravo.cgj.fragment.AssetsFragment;
import com.selravo.cgj.fragment.BillFragment;
import com.selravo.cgj.utils.Security;
import com.selravo.cgj.utils.UserInfoUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen: its tabs, Back, recreation and the code-12 events, each driven through what posts
 * it: 12/2 here, 12/1 by five wrong gestures in GestureLockTest, 12/3 by a failed silent login in
 * AccountTest.
 */
public class MainScreenTest extends AppTestBase {

    private static final int[] TABS = {R.id.rb_assets, R.id.rb_analyzs, R.id.rb_bill, R.id.rb_mine};
    private static final Class<?>[] FRAGMENTS = {AssetsFragment.class, AnalyzsFragment.class, BillFragment.class,
            AccountFragment.class};

    private static Class<?> shown(MainActivity main) {
        Class<?> shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                assertNull(shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }

    private static void tapTab(MainActivity main, int tab) {
        main.findViewById(TABS[tab]).performClick();
        AppRun.idle();
    }

    /** Adds cash to the signed-in user's records as another device would. */
    private static void addCash(double balance) throws Exception {
        ReqFinanceAdd add = new ReqFinanceAdd();
        add.setCategory(1);
        add.setBalance(balance);
        final Object[] reply = new Object[1];
        ApiClientV1Async.finance_add(add, new TaskFinish() {
            @Override
            public void finish(Object resp) {
                reply[0] = resp;
            }
        });
        AppRun.waitFor(() -> reply[0] != null);
    }

    /** Each tab shows its fragment and takes the selected colour; a double tap reloads the assets; Back goes home. */
    @Test
    public void tabsShowTheirFragmentsDoubleTapReloadsAssetsAndBackGoesHome() throws Exception {
        AppRun.signUp(AppRun.newPhone(), "abc123");
        MainActivity main = (MainActivity) AppRun.launch();
        AppRun.waitFor(() -> AppRun.texts(main).contains("￥0.00"));
        int selected = ContextCompat.getColor(main, R.color.theme_blue);
        int other = ContextCompat.getColor(main, R.color.blue_gray);

        for (int tab : new int[]{1, 2, 3, 0}) {
            int previous = (tab + 3) % 4;
            tapTab(main, tab);
            assertEquals(FRAGMENTS[tab], shown(main));
            assertEquals(selected, ((TextView) main.findViewById(TABS[tab])).getCurrentTextColor());
            assertEquals(other, ((TextView) main.findViewById(TABS[previous])).getCurrentTextColor());
            if (tab == 3) {
                // The launcher's presenter extra 7 gives the mine tab its account list.
                assertTrue(AppRun.texts(main).contains("银行卡"));
            }
        }

        addCash(1234);
        tapTab(main, 0);
        tapTab(main, 0);
        AppRun.waitFor(() -> AppRun.texts(main).contains("￥1234.00"));

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    /** After a recreation the tabs map to their fragments again, whatever order they were first shown in. */
    @Test
    public void recreatedScreenKeepsEachTabOnItsFragment() throws Exception {
        AppRun.signUp(AppRun.newPhone(), "abc123");
        ActivityController<? extends Activity> controller = AppRun.controller(AppRun.launch());
        tapTab((MainActivity) controller.get(), 2);
        MainActivity main = (MainActivity) controller.recreate().get();
        AppRun.idle();
        assertEquals(BillFragment.class, shown(main));
        for (int tab : new int[]{0, 3, 1, 0}) {
            tapTab(main, tab);
            assertEquals(FRAGMENTS[tab], shown(main));
        }

        // Recreated on the assets tab, a double tap still reloads it.
        MainActivity again = (MainActivity) controller.recreate().get();
        AppRun.waitFor(() -> AppRun.texts(again).contains("￥0.00"));
        addCash(56);
        tapTab(again, 0);
        tapTab(again, 0);
        AppRun.waitFor(() -> AppRun.texts(again).contains("￥56.00"));
    }

    /**
     * The account signs in on another device: the app's next request gets "0099" (12/2), the user
     * is cleared, the dialog says why and its button opens login.
     */
    @Test
    public void signInElsewhereLogsOutAndLeadsToLogin() throws Exception {
        String phone = AppRun.newPhone();
        AppRun.signUp(phone, "abc123");
        MainActivity main = (MainActivity) AppRun.launch();
        AppRun.waitFor(() -> AppRun.texts(main).contains("￥0.00"));
        HttpURLConnection elsewhere = (HttpURLConnection) new URL(AppRun.server().getBaseUrl() + "/user/login").openConnection();
        elsewhere.setDoOutput(true);
        elsewhere.getOutputStream().write(("account=" + phone + "&password=" + Security.MD5("abc123")).getBytes("UTF-8"));
        assertEquals(200, elsewhere.getResponseCode());

        tapTab(main, 0);
        tapTab(main, 0);
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(UserInfoUtils.getIns().getUserInfo());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.account_info_check_error), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertTrue(AppRun.texts(AppRun.next()).contains("登录"));
    }
}
