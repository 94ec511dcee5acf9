package com.selravo.cgj;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.selravo.cgj.activity.GeneralActivity;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.ReqFinanceAdd;
import com.selravo.cgj.api.model.RespFinanceAdd;
import com.selravo.cgj.api.model.RespTrand;
import com.selravo.cgj.api.util.OkHttpUtil;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.ui.X5WebView;
import com.selravo.cgj.utils.UserInfoUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bills tab, the analysis tab and the web screen. The backend's classes are instrumented so
 * that its clock is the test's SystemClock: records can be made on chosen days.
 */
@Config(instrumentedPackages = "backend")
public class BillsAnalysisWebTest extends AppTestBase {

    /** Entries come 10 a page, the next page by the last row's id, with a header for each year. */
    @Test
    public void billsTabPagesByMinIdAndGroupsByYear() throws Exception {
        AppRun.signUp(AppRun.newPhone(), "abc123");
        at(2025, 11, 31);
        for (int i = 1; i <= 2; i++) add(i);
        at(2026, 0, 1);
        for (int i = 3; i <= 12; i++) add(i);
        Activity main = AppRun.launch();
        main.findViewById(R.id.rb_bill).performClick();
        AppRun.idle();
        RecyclerView list = main.findViewById(R.id.rl_list);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(Arrays.asList("账单明细", "2026", "01-01", "新增", "银行活期12", "银行活期", "调整后总额：7800.00"),
                AppRun.texts(main).subList(0, 7));

        list.scrollToPosition(10);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 14);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(11, 0);
        AppRun.idle();
        assertEquals(Arrays.asList("账单明细", "2025", "12-31", "新增", "银行活期2", "银行活期", "调整后总额：300.00"),
                AppRun.texts(main).subList(0, 7));
    }

    /** Pulled down after the server has dropped every entry, the tab shows no rows and its notice. */
    @Test
    public void billsTabPulledToAnEmptyPageShowsNoRows() throws Exception {
        AppRun.signUp(AppRun.newPhone(), "abc123");
        at(2026, 0, 1);
        add(1);
        Activity main = AppRun.launch();
        main.findViewById(R.id.rb_bill).performClick();
        AppRun.idle();
        AppRun.waitFor(() -> AppRun.texts(main).contains("银行活期1"));
        emptyHistories();
        pull(main.findViewById(R.id.srl_layout));
        AppRun.waitFor(() -> AppRun.texts(main).contains("暂无数据"));
        assertFalse(AppRun.texts(main).contains("银行活期1"));
    }

    /** A trend that dips below zero is lifted onto the axis floor, and the axis top is lifted with it. */
    @Test
    public void analysisChartKeepsATrendBelowZeroOnTheAxis() throws Exception {
        AppRun.signUp(AppRun.newPhone(), "abc123");
        at(2025, 11, 30);
        add(705, 500, "loan");
        at(2025, 11, 31);
        add(1);
        at(2026, 0, 1);
        add(10);
        Activity main = AppRun.launch();
        main.findViewById(R.id.rb_analyzs).performClick();
        AppRun.idle();
        LineChart chart = main.findViewById(R.id.lc_chart);
        AppRun.waitFor(() -> values(chart).equals(Arrays.asList(0f, 100f, 1100f)));
        assertTrue(chart.getAxisLeft().getAxisMaxValue() >= 1100f);
    }

    /** The chart holds the balance per day; locked, it holds the placeholder; a ratio button opens its page. */
    @Test
    public void analysisTabChartsTrendUnlessLocked() throws Exception {
        AppRun.signUp(AppRun.newPhone(), "abc123");
        at(2025, 11, 30);
        add(1);
        at(2025, 11, 31);
        add(2);
        at(2026, 0, 1);
        add(4);
        Activity main = AppRun.launch();
        UserInfoUtils.getIns().setGesturePassword("0124"); // as the gesture screen does
        main.findViewById(R.id.iv_assets_lock).performClick();
        main.findViewById(R.id.rb_analyzs).performClick();
        AppRun.idle();
        LineChart chart = main.findViewById(R.id.lc_chart);
        final Object[] trend = new Object[1];
        ApiClientV1Async.trend(50, new TaskFinish<RespTrand>() {
            @Override
            public void finish(RespTrand resp) {
                trend[0] = resp;
            }
        });
        AppRun.waitFor(() -> trend[0] != null); // answered after the tab's own request
        assertEquals(Arrays.asList(350f, 600f, 650f), values(chart));

        UserInfoUtils.getIns().setAssetsVisible(true); // as the gesture check does
        AppRun.waitFor(() -> values(chart).equals(Arrays.asList(100f, 300f, 700f)));
        assertTrue(AppRun.texts(main).containsAll(Arrays.asList("12月30日", "12月31日", "01月01日")));

        main.findViewById(R.id.tv_flowability).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(GeneralActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(5, web.getIntExtra("fragment_type", 0));
        assertEquals(BuildConfig.DOMAIN_API + "/html/ldx.html", web.getStringExtra("URL"));
    }

    /** Logged out: the bills prompt and the ratio buttons lead to login, the chart holds the placeholder. */
    @Test
    public void loggedOutTabsLeadToLogin() throws Exception {
        AppRun.signUp(AppRun.newPhone(), "abc123");
        UserInfoUtils.getIns().setUser(null);
        Activity main = AppRun.launch();
        main.findViewById(R.id.rb_bill).performClick();
        AppRun.idle();
        View prompt = main.findViewById(R.id.tv_special_info);
        assertTrue(AppRun.texts(main).contains("登录后查看账单，点击登录"));
        prompt.performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(1, login.getIntExtra("fragment_type", 0));
        assertEquals(1, login.getIntExtra("presenter", 0));

        main.findViewById(R.id.rb_analyzs).performClick();
        AppRun.idle();
        assertEquals(Arrays.asList(350f, 600f, 650f), values(main.findViewById(R.id.lc_chart)));
        main.findViewById(R.id.tv_assets_matchimg).performClick();
        login = shadowOf(main).getNextStartedActivity();
        assertEquals(1, login.getIntExtra("fragment_type", 0));
        assertEquals(1, login.getIntExtra("presenter", 0));
    }

    /** The web screen loads the page with the session cookie, shows progress, takes the title, closes. */
    @Test
    public void webScreenLoadsPageWithSessionCookies() throws Exception {
        AppRun.signUp(AppRun.newPhone(), "abc123");
        Activity main = AppRun.launch();
        main.findViewById(R.id.rb_analyzs).performClick();
        AppRun.idle();
        main.findViewById(R.id.tv_assets_matchimg).performClick();
        Activity screen = AppRun.next();
        X5WebView web = screen.findViewById(R.id.web_browserlayout_view_id);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(BuildConfig.DOMAIN_API + "/html/assetratio.html", url);
        String cookies = CookieManager.getInstance().getCookie(url);
        assertTrue(cookies, cookies.contains("CGJSESSID=" + OkHttpUtil.getCookiesMap().get("CGJSESSID")));

        // The platform's part: fetch the page with the store's cookies, report progress and title.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        page.setRequestProperty("Cookie", cookies);
        Matcher title = Pattern.compile("<title>(.*)</title>")
                .matcher(new Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        assertTrue(title.find());
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        ProgressBar progress = screen.findViewById(R.id.my_profile_tracker);
        chrome.onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        chrome.onReceivedTitle(web, title.group(1));
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(AppRun.texts(screen).contains("资产配比"));

        Toolbar bar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) bar.getChildAt(i).performClick();
        }
        assertTrue(screen.isFinishing());
    }

    /** Sets the (backend's) clock to noon of a day; month from 0. */
    private static void at(int year, int month, int day) {
        assertTrue(SystemClock.setCurrentTimeMillis(new GregorianCalendar(year, month, day, 12, 0).getTimeInMillis()));
    }

    /** A bank current account of n×100, named by its number, made through the app's API client. */
    private static void add(int n) throws Exception {
        add(201, 100.0 * n, "银行活期" + n);
    }

    /** A record of a category (705: a debt), made through the app's API client. */
    private static void add(int category, double balance, String name) throws Exception {
        ReqFinanceAdd req = new ReqFinanceAdd();
        req.setCategory(category);
        req.setBalance(balance);
        req.setFname(name);
        final Object[] reply = new Object[1];
        ApiClientV1Async.finance_add(req, new TaskFinish<RespFinanceAdd>() {
            @Override
            public void finish(RespFinanceAdd resp) {
                reply[0] = resp;
            }
        });
        AppRun.waitFor(() -> reply[0] != null);
        assertEquals("0000", ((RespFinanceAdd) reply[0]).getStatus());
    }

    /** The stand-in's bill history of every account, emptied, as if the server had dropped it. */
    @SuppressWarnings("unchecked")
    private static void emptyHistories() throws Exception {
        Field users = BackendServer.class.getDeclaredField("users");
        users.setAccessible(true);
        for (Object user : ((Map<String, Object>) users.get(AppRun.server())).values()) {
            Field history = user.getClass().getDeclaredField("history");
            history.setAccessible(true);
            ((List<?>) history.get(user)).clear();
        }
    }

    /**
     * Pulls the list down as a user does. The layout calls its refresh listener once its spinner's
     * view animation ends, which Robolectric never draws, so the listener is called here.
     */
    private static void pull(View layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout) layout).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        AppRun.idle();
    }

    private static List<Float> values(LineChart chart) {
        List<Float> values = new ArrayList<>();
        ILineDataSet set = chart.getData().getDataSets().get(0);
        for (int i = 0; i < set.getEntryCount(); i++) values.add(set.getEntryForIndex(i).getVal());
        return values;
    }
}
