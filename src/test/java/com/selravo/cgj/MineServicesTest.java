/*
 * Drives the mine tab's bank-card, reminder, feedback and share screens end to end, starting each
 * flow from the launched main activity. Tests sign up a fresh user, seed records straight through
 * ApiClientV1Async.finance_add, open a service screen with openRow, then tap views found by their
 * visible text. Before asserting, they wait on toasts, dialogs or finishing activities. Share
 * targets are observed through static last-request fields on the WeChat, Weibo and QQ classes,
 * which the share test clears first. One test stops the backend and restarts it on the same port.
 */
package com.selravo.cgj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.selravo.cgj.activity.BaseActivity;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.ReqFinanceAdd;
import com.selravo.cgj.ui.view.EditBankCardLayout;
import com.selravo.cgj.ui.view.EditDateCheckItemLayout;
import com.selravo.cgj.ui.view.EditInfoItemLayout;
import com.selravo.cgj.utils.SPUtils;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static com.selravo.cgj.AppRun.find;
import static com.selravo.cgj.AppRun.tap;
import static com.selravo.cgj.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's bank cards, message reminders, feedback and sharing, driven from the app's start. */
public class MineServicesTest extends AppTestBase {

    /**
     * Takes one card from adding through sharing and editing to deletion, checking each page the
     * list leads to.
     */
    @Test
    public void bankCardsAddShareEditDelete() throws Exception {
        AppRun.signUp(AppRun.newPhone(), "abc123");
        Activity list = openRow(R.id.rl_bank_card);
        tap(root(list), "添加");
        Activity form = AppRun.next();
        CardForm fields = new CardForm(form);
        // Sixteen digits the lookup cannot match; its toast comes only after focus leaves the
        // field, hence the wait.
        fields.number("1234 5678 9012 3456");
        AppRun.waitFor(() -> "未能识别该银行卡号".equals(ShadowToast.getTextOfLatestToast()));
        tap(root(form), "保存");
        assertEquals("请正确输入您的银行卡号", ShadowToast.getTextOfLatestToast());
        // A nineteen-digit number the lookup recognises; bank name and card type appear
        // asynchronously.
        fields.number("6222021234567890123");
        AppRun.waitFor(() -> texts(root(form)).contains("中国工商银行"));
        assertTrue(texts(root(form)).contains("储蓄卡"));
        fields.owner.setText("张三");
        fields.site.setText("北京分行");
        tap(root(form), "保存");
        // Saving goes through the backend, so the toast is read only once the form has finished.
        AppRun.waitFor(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        RecyclerView cards = list.findViewById(R.id.rv_list);
        // A row shows bank, owner and the number masked down to its last four digits, 0123.
        AppRun.waitFor(() -> texts(cards).equals(Arrays.asList("中国工商银行", "张三", "**** **** **** 0123")));
        // The card was filed as 储蓄卡, so the 信用卡 tab is empty; switching back restores the row used
        // below.
        tap(root(list), "信用卡");
        assertTrue(texts(root(list)).contains("暂无数据"));
        tap(root(list), "储蓄卡");

        // The shared text is four labelled lines, with the number grouped in fours as on the
        // detail page.
        String card = "开户银行：中国工商银行\n开户名：张三\n开户网点：北京分行\n卡号：6222 0212 3456 7890 123";
        // Handlers are registered before sharing, and these intents then serve as templates for
        // filterEquals, which ignores extras, so the message body is checked on its own.
        Intent sms = device(new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:")));
        Intent email = device(new Intent(Intent.ACTION_SEND).setType("plain/text"));
        cards.getChildAt(0).findViewById(R.id.iv_share).performClick();
        AppRun.idle();
        assertEquals(Arrays.asList(card.split("\n")), texts(dialog()).subList(0, 4));
        tap(dialog(), "短信");
        Intent started = shadowOf(list).getNextStartedActivity();
        assertTrue(sms.filterEquals(started));
        assertEquals(card, started.getStringExtra("sms_body"));
        cards.getChildAt(0).findViewById(R.id.iv_share).performClick();
        AppRun.idle();
        tap(dialog(), "邮件");
        started = shadowOf(list).getNextStartedActivity();
        assertTrue(email.filterEquals(started));
        assertEquals(card, started.getStringExtra(Intent.EXTRA_TEXT));

        // rl_content is the row body, apart from its share icon, and opens the detail page.
        cards.getChildAt(0).findViewById(R.id.rl_content).performClick();
        Activity detail = AppRun.next();
        assertTrue(texts(root(detail)).containsAll(Arrays.asList("银行卡详情", "6222 0212 3456 7890 123", "张三", "北京分行")));
        tap(root(detail), "编辑");
        // The edit form comes prefilled, so the owner field is found by its current text, 张三.
        Activity edit = AppRun.next();
        ((EditText) find(root(edit), "张三")).setText("李四");
        tap(root(edit), "保存");
        AppRun.waitFor(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(root(detail)).contains("李四"));
        // The detail page shows the new owner at once; the list row catches up only after the
        // looper runs.
        AppRun.idle();
        assertEquals(Arrays.asList("中国工商银行", "李四", "**** **** **** 0123"), texts(cards));

        tap(root(detail), "编辑");
        Activity delete = AppRun.next();
        tap(root(delete), "删除");
        tap(dialog(), "确定");
        AppRun.waitFor(delete::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting also closes the detail page behind the edit page and empties the list.
        assertTrue(detail.isFinishing());
        assertTrue(texts(root(list)).contains("暂无数据"));
    }

    /**
     * Reminders in two future years and one past year; deleting keeps each year header with its rows,
     * and moving a tab's only reminder out of it leaves that tab empty.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void messageRemindersGroupByYearAndDeleteKeepsHeaders() throws Exception {
        // The tall-screen qualifier gives the RecyclerView room to lay out every row at once, so
        // texts and names see all of them.
        AppRun.signUp(AppRun.newPhone(), "abc123");
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String next = String.valueOf(year + 1), later = String.valueOf(year + 2);
        // Two reminders next year, one the year after and one last year; alertTime puts each on
        // the 10th, hence 03-10 and 06-10 below.
        remind("甲", year + 1, 3);
        remind("乙", year + 1, 6);
        remind("丙", year + 2, 3);
        remind("丁", year - 1, 3);
        Activity list = openRow(R.id.rl_msg_prompt);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The upcoming tab puts each year header before its own records in date order and leaves
        // out the past one.
        AppRun.waitFor(() -> names(rows).equals(Arrays.asList(next, "甲", "乙", later, "丙")));
        assertTrue(texts(rows).containsAll(Arrays.asList("03-10", "06-10", "1000.00元", "借出款项")));
        tap(root(list), "已到期");
        AppRun.waitFor(() -> names(rows).equals(Arrays.asList(String.valueOf(year - 1), "丁")));
        tap(root(list), "即将到期");

        // Deleting 乙 keeps the header, since 甲 still sits under it; deleting 甲 then removes that
        // header too.
        deleteFromDetail(list, "乙");
        assertEquals(Arrays.asList(next, "甲", later, "丙"), names(rows));
        deleteFromDetail(list, "甲");
        assertEquals(Arrays.asList(later, "丙"), names(rows));

        tap(root(list), "已到期");
        Activity detail = openDetail(list, "丁");
        ((BaseActivity) detail).mNavBar.getMenu().performIdentifierAction(R.id.action_edit, 0);
        // The nav bar's edit action opens this form; a date three years ahead moves 丁, the overdue
        // tab's only record, out of that tab.
        Activity form = AppRun.next();
        ((EditDateCheckItemLayout) form.findViewById(R.id.layout_jiekuan_info_notice_date)).setTxDateString(alertTime(year + 3, 3));
        form.findViewById(R.id.tv_hold).performClick();
        AppRun.waitFor(form::isFinishing);
        // Closing the detail page returns to the list, which then shows the empty prompt and no
        // rows.
        detail.finish();
        AppRun.waitFor(() -> texts(root(list)).contains("暂无数据"));
        assertTrue(names(rows).isEmpty());
    }

    /** A reply for the hidden tab starts with its own year header, whatever the shown tab holds. */
    @Test
    public void hiddenTabReplyKeepsItsYearHeader() throws Exception {
        AppRun.signUp(AppRun.newPhone(), "abc123");
        long now = System.currentTimeMillis() / 1000;
        // Years come from the same two instants as the alerts, so a year boundary within ten
        // minutes still matches.
        String year = new SimpleDateFormat("yyyy").format((now + 600) * 1000);
        String pastYear = new SimpleDateFormat("yyyy").format((now - 600) * 1000);
        remind("甲", now + 600);
        remind("丁", now - 600);
        Activity list = openRow(R.id.rl_msg_prompt);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        AppRun.waitFor(() -> names(rows).equals(Arrays.asList(year, "甲")));
        // While the lock is held, the overdue fetch is issued and the user is back on the upcoming
        // tab before its reply can arrive.
        synchronized (AppRun.server()) { // the backend answers the overdue tab once the user is back
            tap(root(list), "已到期");
            tap(root(list), "即将到期");
        }
        // SERIAL_EXECUTOR runs tasks in order, so once this empty task completes, every fetch
        // queued before it has finished; the wait is capped at thirty seconds.
        FutureTask<Void> answered = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(answered);
        answered.get(30, TimeUnit.SECONDS);
        AppRun.idle();
        tap(root(list), "已到期");
        // The overdue tab starts with the past year header from its own reply.
        assertEquals(Arrays.asList(pastYear, "丁"), names(rows));
    }

    /** A failed fetch shows the empty prompt on its own tab, and both tabs can be fetched again. */
    @Test
    public void messageFetchFailureShowsPromptOnItsTab() throws Exception {
        AppRun.signUp(AppRun.newPhone(), "abc123");
        int year = Calendar.getInstance().get(Calendar.YEAR);
        remind("丁", year - 1, 3);
        Activity main = AppRun.launch();
        main.findViewById(R.id.rb_mine).performClick();
        AppRun.idle();
        // Stopping the backend makes the first fetch fail.
        BackendServer server = AppRun.server();
        int port = server.getPort();
        server.stop();
        Activity list;
        try {
            main.findViewById(R.id.rl_msg_prompt).performClick();
            list = AppRun.next();
            AppRun.waitFor(() -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(texts(root(list)).contains("暂无数据"));
        } finally {
            // The old port is supplied through the property only around start(), so the restarted
            // server comes back where the app already sends requests.
            System.setProperty("cgj.server.port", String.valueOf(port));
            server.start();
            System.clearProperty("cgj.server.port");
        }
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // Each tab fetches again when selected: overdue finds 丁, while upcoming has nothing and
        // shows the prompt.
        tap(root(list), "已到期");
        AppRun.waitFor(() -> names(rows).equals(Arrays.asList(String.valueOf(year - 1), "丁")));
        assertFalse(texts(root(list)).contains("暂无数据"));
        tap(root(list), "即将到期");
        assertTrue(texts(root(list)).contains("暂无数据"));
    }

    /**
     * Blank input is refused, real input shows the room left, and a submitted message swaps the
     * form for a thanks line.
     */
    @Test
    public void feedbackNeedsTextThenThanks() throws Exception {
        AppRun.signUp(AppRun.newPhone(), "abc123");
        Activity feedback = openRow(R.id.rl_feedback);
        EditText input = feedback.findViewById(R.id.et_input);
        input.setText("   ");
        tap(root(feedback), "提交");
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        input.setText("记账很方便");
        // Five characters typed leave 195, which fits a 200-character limit.
        assertTrue(texts(root(feedback)).contains("还可以输入195字"));
        tap(root(feedback), "提交");
        AppRun.waitFor(() -> texts(root(feedback)).contains("提交成功，感谢您的宝贵意见"));
        assertFalse(input.isShown());
        ViewGroup toolbar = feedback.findViewById(R.id.toolbar);
        // The toolbar's navigation button is found by type as an ImageButton child, and clicking
        // it finishes the page.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(feedback.isFinishing());
    }

    /**
     * Each service receives the same title and text: QQ in its share params, WeChat with a chat or
     * moments scene, Weibo as one text with the link.
     */
    @Test
    public void shareAppReachesEachService() throws Exception {
        // The SDK classes keep the last request in static fields, so values left by earlier tests
        // are cleared first.
        WXAPIFactory.lastReq = null;
        WeiboShareSDK.lastRequest = null;
        Tencent.lastShareParams = null;
        Activity main = AppRun.launch();
        main.findViewById(R.id.rb_mine).performClick();
        AppRun.idle();
        String title = "您身边的资产管理专家";
        String text = "我正在使用财管家，一款简洁、高效的资产管理应用。多元化投资，井然有序，快来试试吧！";

        main.findViewById(R.id.rl_share_app).performClick();
        AppRun.idle();
        assertEquals(Arrays.asList("微信", "朋友圈", "QQ", "微博", "取消"), texts(dialog()));
        tap(dialog(), "QQ");
        AppRun.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(title, Tencent.lastShareParams.getString("title"));
        assertEquals(text, Tencent.lastShareParams.getString("summary"));
        assertEquals("www.app-site.example", Tencent.lastShareParams.getString("targetUrl"));

        for (String button : new String[]{"微信", "朋友圈"}) {
            WXAPIFactory.lastReq = null;
            shareApp(main, button);
            AppRun.waitFor(() -> WXAPIFactory.lastReq != null);
            SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
            // 微信 must send to a chat session and 朋友圈 to the timeline.
            assertEquals(button.equals("微信") ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, req.scene);
            assertEquals(title, req.message.title);
            assertEquals(text, req.message.description);
        }

        shareApp(main, "微博");
        AppRun.waitFor(() -> WeiboShareSDK.lastRequest != null);
        // Weibo gets title, text and link joined by newlines in a single text object.
        assertEquals(title + "\n" + text + "\nwww.app-site.example",
                ((SendMultiMessageToWeiboRequest) WeiboShareSDK.lastRequest).multiMessage.textObject.text);
        // The Weibo path also stores a token under sina_token.
        assertTrue(new SPUtils(main).getValue("sina_token", "").contains("token"));
    }

    // ---------------------------------------------------------------- helpers

    /** The card number, owner and branch fields of the add-card form. */
    private static class CardForm {
        final EditText number;
        final EditText owner;
        final EditText site;

        CardForm(Activity form) {
            number = ((EditBankCardLayout) form.findViewById(R.id.layout_yinhangka_kahao)).getEditText();
            owner = ((EditInfoItemLayout) form.findViewById(R.id.layout_yinhangka_chikaren)).getEditText();
            site = ((EditInfoItemLayout) form.findViewById(R.id.layout_yinhangka_wangdian)).getEditText();
        }

        /** Types a card number, then moves on to the owner field, as the lookup waits for. */
        void number(String digits) {
            number.requestFocus();
            number.setText(digits);
            owner.requestFocus();
            // Idling after the focus change lets the lookup's result and toast post.
            AppRun.idle();
        }
    }

    private static long alertTime(int year, int month) {
        Calendar at = Calendar.getInstance();
        // Calendar months start at zero, so month 3 becomes 2; day 10 at noon shows as 03-10 in
        // the list, and the result is returned in seconds.
        at.set(year, month - 1, 10, 12, 0, 0);
        return at.getTimeInMillis() / 1000;
    }

    private static void remind(String name, int year, int month) throws Exception {
        remind(name, alertTime(year, month));
    }

    /**
     * Seeds one reminder of 1000 at the given second, with alert and use time both set to it, and
     * blocks until the call answers.
     */
    private static void remind(String name, long alertTime) throws Exception {
        ReqFinanceAdd req = new ReqFinanceAdd();
        req.setCategory(501);
        req.setFname(name);
        req.setBalance(1000d);
        req.setAlert_time(alertTime);
        req.setUse_time(alertTime);
        req.setAlert_time_setting(1);
        final Object[] reply = new Object[1];
        ApiClientV1Async.finance_add(req, resp -> reply[0] = resp);
        AppRun.waitFor(() -> reply[0] != null);
    }

    /** Opens a reminder's record from its row and takes it back ("收回"), which deletes it. */
    private static void deleteFromDetail(Activity list, String name) throws Exception {
        Activity detail = openDetail(list, name);
        tap(root(detail), "收回");
        // Confirming the take-back deletes the record and finishes the detail page; idling then
        // lets the list refresh.
        tap(dialog(), "确定");
        AppRun.waitFor(detail::isFinishing);
        AppRun.idle();
    }

    private static Activity openDetail(Activity list, String name) throws Exception {
        // Climbs from the name's text view to its rl_content ancestor, the clickable row, so the
        // name must sit inside such a row.
        View row = find(root(list), name);
        while (row.getId() != R.id.rl_content) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity detail = AppRun.next();
        assertTrue(texts(root(detail)).contains(name));
        return detail;
    }

    private static void shareApp(Activity main, String button) {
        main.findViewById(R.id.rl_share_app).performClick();
        AppRun.idle();
        tap(dialog(), button);
    }

    private static Activity openRow(int row) throws Exception {
        Activity main = AppRun.launch();
        main.findViewById(R.id.rb_mine).performClick();
        AppRun.idle();
        main.findViewById(row).performClick();
        return AppRun.next();
    }

    /** A device app that handles the intent, so the app's resolveActivity check finds one. */
    private static Intent device(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.handler";
        info.activityInfo.name = "com.android.handler.Main";
        // Registers on the application's package manager, which the app consults when resolving
        // the share intents.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
        return intent;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static View dialog() {
        // Only the most recent dialog is searched, so each tap must follow the dialog it targets.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /** The year headers and record names of the reminder list, in order. */
    private static List<String> names(View list) {
        List<String> names = new ArrayList<>();
        for (String text : texts(list)) {
            // A whole-string match keeps four-digit year headers and the seeded names, while 03-10
            // and 1000.00元 fail it and are dropped.
            if (text.matches("\\d{4}|[甲乙丙丁]")) {
                names.add(text);
            }
        }
        return names;
    }
}
