package com.selravo.cgj;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selravo.cgj.activity.AssetsAddActivity;
import com.selravo.cgj.activity.BaseActivity;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.ReqFinanceAdd;
import com.selravo.cgj.api.model.RespFinanceAdd;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static com.selravo.cgj.AppRun.find;
import static com.selravo.cgj.AppRun.tap;
import static com.selravo.cgj.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The assets tab: the add picker and its forms, category lists, an account's history and the detail screen. */
public class AssetsTest extends AppTestBase {

    /**
     * The screen that launch() settles on. row() reads the overview list from it, so each test
     * sets it before its first row() call.
     */
    private Activity main;

    @Test
    public void loggedOutOverviewPromptsAndRowsLeadToSignIn() throws Exception {
        // No sign-up here, so the app starts with no user. Tapping a row has to lead to the
        // sign-in screen, which shows a "获取验证码" text.
        main = AppRun.launch();
        assertTrue(texts(main).contains("登录显示数据"));
        Activity next = row(1, "银行存款");
        assertTrue(texts(next).contains("获取验证码"));
    }

    @Test
    public void addThroughPickerLooksUpTheBankAndShowsInOverview() throws Exception {
        main = signedIn();
        // Row 7 is scrolled into view first, because texts and taps only reach rows the
        // RecyclerView has laid out. The picker opens as a dialog, and each tap on dialog() goes
        // to the newest dialog.
        row(7, "添加资产");
        tap(dialog(), "银行存款");
        tap(dialog(), "银行活期");
        Activity form = AppRun.next();
        assertTrue(form instanceof AssetsAddActivity);
        assertTrue(texts(form).contains("添加银行存款"));
        // Moving focus from the card field to the balance field starts the bank lookup. The wait
        // then runs the main looper until the looked-up bank name shows.
        edit(form, R.id.layout_yinhang_kahao).requestFocus();
        type(form, R.id.layout_yinhang_kahao, "6222021234567890123");
        edit(form, R.id.layout_yinhang_yu_e).requestFocus();
        AppRun.waitFor(() -> texts(form).contains("中国工商银行"));
        type(form, R.id.layout_yinhang_yu_e, "100");
        save(form);

        AppRun.waitFor(() -> texts(main).contains("￥100.00"));
        // Scrolls back to row 0 without tapping, so the overview rows are laid out again before
        // their texts are read.
        row(0, null);
        List<String> overview = texts(main);
        int row = overview.indexOf("银行存款");
        // The amount must be among the three shown texts that start at the row's label. This
        // assumes at least two more texts follow that label.
        assertTrue(overview.subList(row, row + 3).contains("100.00"));
    }

    @Test
    public void openInvestmentListFollowsARefresh() throws Exception {
        ReqFinanceAdd gold = new ReqFinanceAdd();
        gold.setFname("gold");
        gold.setCost(1000.0);
        // Seeds a record with balance 1200. Adding 350 through the open list gives 1200 + 350 =
        // 1550, and adding 100 through the picker gives 1650.
        precondition(406, gold, 1200.0);
        main = signedIn();
        row(3, "投资理财");
        tap(main.getWindow().getDecorView(), "其他投资");
        Activity list = AppRun.next();
        tap(list.getWindow().getDecorView(), "新建投资");
        addOtherInvestment(AppRun.next(), "350");
        // Closing the list lets idle() destroy it and resume the main screen, so the wait below
        // runs against the refreshed overview.
        list.finish();
        AppRun.waitFor(() -> texts(main).contains("￥1550.00"));
        List<String> shown = texts(main);
        assertTrue(shown.subList(shown.indexOf("其他投资"), shown.indexOf("其他投资") + 3).contains("1550.00"));
        RecyclerView rows = main.findViewById(R.id.recyclerview);
        // Expects row 3's arrow to keep a rotation of -90 after the refresh, with a tolerance of
        // zero.
        assertEquals(-90f, rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_arrow).getRotation(), 0f);

        row(7, "添加资产");
        tap(dialog(), "投资理财");
        tap(dialog(), "其他投资");
        addOtherInvestment(AppRun.next(), "100");
        AppRun.waitFor(() -> texts(main).contains("￥1650.00"));
        // After the second add, the old total 1550.00 must no longer show anywhere on the screen.
        assertFalse(texts(main).contains("1550.00"));
    }

    @Test
    public void loanFormsSaveInTwoStepsAndReopen() throws Exception {
        main = signedIn();
        row(7, "添加资产");
        tap(dialog(), "债务");
        tap(dialog(), "房贷");
        Activity step1 = AppRun.next();
        // The mortgage form's save button reads "下一步". Clicking it opens a second step instead of
        // saving.
        assertEquals("下一步", ((Button) step1.findViewById(R.id.tv_hold)).getText().toString());
        // The picks made here come back later, when the form is reopened. Position 0 of the loan
        // type shows as "公积金贷款", and position 8 of the rate shows as "3.25".
        pick(step1, R.id.layout_fangdai_lilv, 8);
        pick(step1, R.id.layout_fangdai_daikuan_type, 0);
        type(step1, R.id.layout_zichan_chengben, "100000");
        // Clicked directly rather than through save(), because step 1 doesn't close or show a
        // toast. next() then picks up the step-2 activity it started.
        step1.findViewById(R.id.tv_hold).performClick();
        AppRun.idle();
        Activity step2 = AppRun.next();
        assertTrue(texts(step2).contains("房产所在地"));
        type(step2, R.id.layout_yinhang_minzi, "home");
        // Repayment day position 4 is expected to come back as "5" when the form is reopened
        // further down.
        pick(step2, R.id.layout_yinhang_koukuanri, 4);
        save(step2);
        // Saving step 2 also has to leave step 1 finishing.
        assertTrue(step1.isFinishing());

        row(7, "添加资产");
        tap(dialog(), "债务");
        tap(dialog(), "车贷");
        Activity car1 = AppRun.next();
        type(car1, R.id.layout_zichan_jiage, "50000");
        car1.findViewById(R.id.tv_hold).performClick();
        AppRun.idle();
        Activity car2 = AppRun.next();
        type(car2, R.id.layout_zichan_xinghao, "sedan");
        save(car2);
        assertTrue(car1.isFinishing());

        Activity debts = row(6, "债务");
        AppRun.waitFor(() -> texts(debts).contains("车贷") && texts(debts).contains("房贷"));
        tap(debts.getWindow().getDecorView(), "房贷");
        Activity history = AppRun.next();
        AppRun.waitFor(() -> texts(history).contains("还款额"));
        tap(history.getWindow().getDecorView(), "还款额");
        Activity repayment = AppRun.next();
        assertTrue(texts(repayment).containsAll(Arrays.asList("还款详情", "已还款金额", "剩余还款期数")));
        // Closing the repayment screen lets idle() resume the history screen, so its menu can be
        // used.
        repayment.finish();
        menu(history, R.id.action_edit);
        Activity again = AppRun.next();
        List<String> shown = texts(again);
        assertEquals("公积金贷款", shown.get(shown.indexOf("贷款类型") + 1));
        assertEquals("3.25", shown.get(shown.indexOf("贷款利率(%)") + 1));
        again.findViewById(R.id.tv_hold).performClick();
        AppRun.idle();
        // The reopened step 1 leads on to the step 2 form, where the day picked earlier is
        // checked.
        List<String> second = texts(AppRun.next());
        assertEquals("5", second.get(second.indexOf("每月还款日") + 1));
    }

    @Test
    public void listAddAndDeleteKeepListAndTotalsInStep() throws Exception {
        // Seeds a claim of 70. Adding 80 makes the total 150, deleting it brings the total back to
        // 70, and recalling "bob" brings it to 0.
        precondition(501, "bob", 70.0);
        main = signedIn();
        Activity claims = row(4, "债权");
        AppRun.waitFor(() -> texts(claims).contains("bob"));
        tap(claims.getWindow().getDecorView(), "新增债权");
        tap(dialog(), "其他应收款项");
        Activity form = AppRun.next();
        type(form, R.id.layout_jiekuan_minzi, "rent");
        type(form, R.id.layout_jiekuan_jin_e, "80");
        save(form);
        // No wait is needed after save(), because save() already ran the looper until the form
        // finished. The claims list must already show the new entry and the new total.
        assertTrue(texts(claims).contains("rent"));
        assertEquals("150.00", gold(claims));
        AppRun.waitFor(() -> texts(main).contains("￥150.00"));

        longPress(claims, "rent");
        assertTrue(texts(dialog()).contains("确定要删除这条记录吗？"));
        // Confirms the delete dialog. The list and the overview then update only after the backend
        // answers, so both are waited for.
        positive();
        AppRun.waitFor(() -> !texts(claims).contains("rent"));
        assertEquals("70.00", gold(claims));
        AppRun.waitFor(() -> texts(main).contains("￥70.00"));

        tap(claims.getWindow().getDecorView(), "bob");
        Activity detail = AppRun.next();
        tap(detail.getWindow().getDecorView(), "收回");
        positive();
        // Confirming the recall closes the detail screen once the backend answers. The claims list
        // has to drop the entry as well.
        AppRun.waitFor(detail::isFinishing);
        assertFalse(texts(claims).contains("bob"));
        assertEquals("0.00", gold(claims));
        AppRun.waitFor(() -> texts(main).contains("￥0.00"));
    }

    @Test
    public void historyAdjustsBalanceAndEditsAnEntrysRemark() throws Exception {
        ReqFinanceAdd deposit = new ReqFinanceAdd();
        deposit.setCard_number("6222021234567890123");
        deposit.setCard_name("中国工商银行");
        deposit.setRemark("salary");
        precondition(201, deposit, 100.0);
        main = signedIn();
        Activity banks = row(1, "银行存款");
        AppRun.waitFor(() -> texts(banks).contains("银行活期"));
        tap(banks.getWindow().getDecorView(), "银行活期");
        Activity history = AppRun.next();
        AppRun.waitFor(() -> texts(history).contains("余额"));
        Calendar now = Calendar.getInstance();
        // The header pairs the bank name with the card's last four digits, here "0123". The date
        // header is one-based month, a newline, then the year, because Calendar.MONTH counts from
        // zero.
        assertTrue(texts(history).containsAll(Arrays.asList("中国工商银行(尾号0123)",
                (now.get(Calendar.MONTH) + 1) + "月\n" + now.get(Calendar.YEAR) + "年")));
        tap(history.getWindow().getDecorView(), "调整余额");
        Activity adjust = AppRun.next();
        assertTrue(texts(adjust).contains("调整银行存款"));
        type(adjust, R.id.layout_yinhang_yu_e, "150");
        save(adjust);
        List<String> entries = texts(history);
        // An adjustment adds a new "余额" entry and keeps the first. The first entry in layout order
        // carries the new 150.00.
        assertEquals(2, entries.stream().filter("余额"::equals).count());
        assertEquals("150.00", entries.get(entries.indexOf("余额") + 1));
        assertEquals("150.00", gold(history));
        assertTrue(texts(banks).contains("150.00"));

        // Tapping the first "余额" opens the entry listed first. Its balance field must be disabled
        // while its remark can still be edited.
        tap(history.getWindow().getDecorView(), "余额");
        Activity entry = AppRun.next();
        assertTrue(texts(entry).contains("余额信息"));
        assertTrue(texts(entry).contains("salary"));
        assertFalse(edit(entry, R.id.layout_yinhang_yu_e).isEnabled());
        type(entry, R.id.layout_yinhang_beizhu, "bonus month");
        // save() returns the latest toast, which here confirms the change.
        assertEquals("修改成功", save(entry));
        tap(history.getWindow().getDecorView(), "余额");
        assertTrue(texts(AppRun.next()).contains("bonus month"));
    }

    /** The history fails to load; an adjustment saved afterwards still shows as its entry. */
    @Test
    public void adjustingAfterAFailedHistoryLoadShowsTheEntry() throws Exception {
        ReqFinanceAdd deposit = new ReqFinanceAdd();
        deposit.setCard_number("6222021234567890123");
        deposit.setCard_name("中国工商银行");
        precondition(201, deposit, 100.0);
        main = signedIn();
        Activity banks = row(1, "银行存款");
        AppRun.waitFor(() -> texts(banks).contains("银行活期"));
        // Stops the backend so that loading the history fails. The failure shows up as the "网络不给力"
        // toast.
        BackendServer server = AppRun.server();
        int port = server.getPort();
        server.stop();
        Activity history;
        try {
            tap(banks.getWindow().getDecorView(), "银行活期");
            history = AppRun.next();
            AppRun.waitFor(() -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The old port is passed in only while start() runs, so the backend comes back where
            // the app's server setting still points. The finally block restarts it even when the
            // wait above fails.
            System.setProperty("cgj.server.port", String.valueOf(port));
            server.start();
            System.clearProperty("cgj.server.port");
        }
        tap(history.getWindow().getDecorView(), "调整余额");
        Activity adjust = AppRun.next();
        type(adjust, R.id.layout_yinhang_yu_e, "150");
        save(adjust);
        List<String> entries = texts(history);
        assertEquals("150.00", entries.get(entries.indexOf("余额") + 1));
        assertEquals("150.00", gold(history));
    }

    @Test
    public void fixedDepositDetailShowsTheInterestForItsTerm() throws Exception {
        ReqFinanceAdd deposit = new ReqFinanceAdd();
        deposit.setDeposit_rate(1.5);
        deposit.setCun_time(3);
        // Balance 10000 with rate 1.5 and cun_time 3. The detail screen is expected to show 300.00
        // right after "预期利息".
        precondition(202, deposit, 10000.0);
        main = signedIn();
        Activity banks = row(1, "银行存款");
        AppRun.waitFor(() -> texts(banks).contains("银行定期"));
        tap(banks.getWindow().getDecorView(), "银行定期");
        List<String> detail = texts(AppRun.next());
        assertEquals("300.00", detail.get(detail.indexOf("预期利息") + 1));
    }

    @Test
    public void depositWithoutBankIconShowsTheDefaultIcon() throws Exception {
        ReqFinanceAdd plain = new ReqFinanceAdd();
        plain.setCard_number("9999001234567890");
        plain.setCard_name("village bank");
        precondition(202, plain, 10.0);
        // Eight more deposits with a bank name share the list with the plain one, so rows with a
        // loaded bitmap icon sit beside it.
        for (int i = 0; i < 8; i++) {
            ReqFinanceAdd icbc = new ReqFinanceAdd();
            icbc.setCard_number("622202000000000" + i);
            icbc.setCard_name("中国工商银行");
            precondition(202, icbc, 100.0);
        }
        main = signedIn();
        RecyclerView rows = row(1, "银行存款").findViewById(R.id.recyclerview_comon);
        // First waits until the top row's icon has loaded as a bitmap. Then it scrolls 50 pixels
        // on each poll until the plain row is laid out and shown.
        AppRun.waitFor(() -> rows.getChildCount() > 0 && icon(rows.getChildAt(0)) instanceof BitmapDrawable);
        AppRun.waitFor(() -> {
            rows.scrollBy(0, 50);
            return find(rows, "village bank") != null;
        });
        View plainRow = find(rows, "village bank");
        // Climbs from the matched text to the row view that is a direct child of the list, where
        // icon() finds the bank icon.
        while (plainRow.getParent() != rows) {
            plainRow = (View) plainRow.getParent();
        }
        // The plain row has to show the default bank icon resource, not the bitmap loaded for the
        // other rows.
        assertEquals(R.drawable.ic_default_bank, shadowOf(icon(plainRow)).getCreatedFromResId());
    }

    @Test
    public void creditCardHistoryGroupsByYearAndKeepsTheRepaymentDay() throws Exception {
        main = signedIn();
        row(7, "添加资产");
        tap(dialog(), "债务");
        tap(dialog(), "信用卡");
        Activity form = AppRun.next();
        edit(form, R.id.layout_zichan_jiage).requestFocus();
        // The card field gets focus before the number is typed and gives it up afterwards, because
        // the bank lookup runs when focus leaves the field.
        type(form, R.id.layout_zichan_jiage, "6225881234567890");
        edit(form, R.id.layout_zichan_).requestFocus();
        AppRun.waitFor(() -> texts(form).contains("招商银行"));
        type(form, R.id.layout_zichan_, "90");
        // Position 4 is expected to show as repayment day "5" on the saved entry.
        pick(form, R.id.layout_fangdai_haikuan_type, 4);
        save(form);

        Activity debts = row(6, "债务");
        // The row text joins the bank name and "信用卡尾号" plus the last four digits, 7890, with a
        // newline between them.
        AppRun.waitFor(() -> find(debts.getWindow().getDecorView(), "招商银行\n信用卡尾号7890") != null);
        tap(debts.getWindow().getDecorView(), "招商银行\n信用卡尾号7890");
        Activity history = AppRun.next();
        AppRun.waitFor(() -> texts(history).contains("还款额"));
        assertTrue(texts(history).contains(Calendar.getInstance().get(Calendar.YEAR) + "年"));
        tap(history.getWindow().getDecorView(), "还款额");
        List<String> entry = texts(AppRun.next());
        assertEquals("5", entry.get(entry.indexOf("每月还款日") + 1));
    }

    @Test
    public void savingAnOlderEntryOpensItsYear() throws Exception {
        ReqFinanceAdd card = new ReqFinanceAdd();
        card.setCard_number("6225889876543210");
        card.setCard_name("招商银行");
        // The first seed returns the record's id. Setting it on the request makes the second seed
        // a new history entry on the same card.
        card.setId(precondition(703, card, 90.0).getData().getId());
        // Dates the 90 entry back a year before the 120 entry is made, so the history shows two
        // year groups.
        lastYear("6225889876543210");
        precondition(703, card, 120.0);
        main = signedIn();
        Activity debts = row(6, "债务");
        AppRun.waitFor(() -> find(debts.getWindow().getDecorView(), "招商银行\n信用卡尾号3210") != null);
        tap(debts.getWindow().getDecorView(), "招商银行\n信用卡尾号3210");
        Activity history = AppRun.next();
        AppRun.waitFor(() -> texts(history).contains("还款额"));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Taps this year's header and then last year's, so the "还款额" tapped next is the older
        // entry.
        tap(history.getWindow().getDecorView(), year + "年");
        tap(history.getWindow().getDecorView(), (year - 1) + "年");
        tap(history.getWindow().getDecorView(), "还款额");
        save(AppRun.next());
        List<String> shown = texts(history);
        // After saving the older entry, its "还款额" has to be listed below last year's header.
        assertTrue(shown.indexOf("还款额") > shown.indexOf((year - 1) + "年"));
    }

    @Test
    public void detailEditsInAdjustModeAndDeletesFromTheForm() throws Exception {
        ReqFinanceAdd flat = new ReqFinanceAdd();
        flat.setFname("harbour flat");
        flat.setCost(1500.0);
        // Seeds a flat with cost 1500 and value 2000. The edit below raises the value to 2500, and
        // both the detail screen and the list have to show it.
        precondition(601, flat, 2000.0);
        main = signedIn();
        Activity fixed = row(5, "固定资产");
        AppRun.waitFor(() -> texts(fixed).contains("harbour flat"));
        tap(fixed.getWindow().getDecorView(), "harbour flat");
        Activity detail = AppRun.next();
        assertTrue(texts(detail).contains("房产估值(元)"));
        menu(detail, R.id.action_edit);
        Activity form = AppRun.next();
        assertTrue(texts(form).contains("调整房产信息"));
        type(form, R.id.layout_fangchan_chengben, "1500");
        type(form, R.id.layout_fangchan_zongjia, "2500");
        save(form);
        assertTrue(texts(detail).contains("2500.00"));
        assertTrue(texts(fixed).contains("2500.00"));

        menu(detail, R.id.action_edit);
        Activity again = AppRun.next();
        // Delete is run from the reopened form's menu. Confirming it finishes both the form and
        // the detail screen behind it.
        menu(again, R.id.action_delete);
        positive();
        AppRun.waitFor(again::isFinishing);
        assertTrue(detail.isFinishing());
        assertFalse(texts(fixed).contains("harbour flat"));
    }

    @Test
    public void personalLoanDetailShowsRemarkAndZeroInterest() throws Exception {
        // The backend's times are in seconds. The reminder lies 40 × 86400 = 3456000 seconds, or
        // 40 days, after the use time.
        long now = System.currentTimeMillis() / 1000;
        ReqFinanceAdd loan = new ReqFinanceAdd();
        loan.setFname("uncle");
        loan.setInterest(500.0);
        loan.setRemark("for the car");
        loan.setUse_time(now);
        loan.setAlert_time(now + 40 * 86400);
        precondition(704, loan, 3000.0);
        main = signedIn();
        Activity debts = row(6, "债务");
        AppRun.waitFor(() -> texts(debts).contains("个人借贷"));
        tap(debts.getWindow().getDecorView(), "个人借贷");
        Activity detail = AppRun.next();
        assertTrue(texts(detail).containsAll(Arrays.asList("500.00", "for the car")));
        menu(detail, R.id.action_edit);
        Activity form = AppRun.next();
        // Setting the interest field to 0 must make the detail screen show "0.00" right after
        // "预期利息".
        type(form, R.id.layout_zichan_, "0");
        save(form);
        List<String> shown = texts(detail);
        assertEquals("0.00", shown.get(shown.indexOf("预期利息") + 1));
    }

    @Test
    public void anAmountThatIsNoNumberAsksForACorrectOne() throws Exception {
        // forms and fields are parallel arrays. Row i lists the two picker taps for one form and
        // that form's fields, with the amount field last.
        String[][] forms = {{"第三方支付", "支付宝"}, {"第三方支付", "其他支付账户"}, {"投资理财", "信托理财"}, {"债权", "借出款项"}};
        int[][] fields = {{R.id.layout_zhifubao_zhanghao, R.id.layout_zhifubao_yu_e},
                {R.id.layout_disanfang_zhanghao, R.id.layout_disanfang_yu_e},
                {R.id.layout_yinhang_minzi, R.id.layout_yinhang_kahao, R.id.layout_wangluolicai_yu_e},
                {R.id.layout_jiekuan_minzi, R.id.layout_jiekuan_jin_e}};
        main = signedIn();
        for (int i = 0; i < forms.length; i++) {
            row(7, "添加资产");
            tap(dialog(), forms[i][0]);
            tap(dialog(), forms[i][1]);
            Activity form = AppRun.next();
            for (int field : fields[i]) {
                type(form, field, "mine");
            }
            // a second point typed into "12.5" after the 1: the field cuts it to "1.2.", no number
            type(form, fields[i][fields[i].length - 1], "1.2.5");
            // Save is clicked directly rather than through save(), because the form has to stay
            // open. The toast is reset first, so an older toast can't match.
            ShadowToast.reset();
            form.findViewById(R.id.tv_hold).performClick();
            AppRun.idle();
            assertEquals("请正确输入", ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
            // Closing the form lets idle() destroy it and resume the main screen, so the next
            // round's row() works there.
            form.finish();
            AppRun.idle();
        }
    }

    @Test
    public void mortgageWithoutLoanTypeOpensWithItsAmount() throws Exception {
        ReqFinanceAdd loan = new ReqFinanceAdd();
        loan.setLoan(100000.0);
        // Seeds only a loan amount, with no loan type and a balance of 0. The edit form must still
        // show 100000.00 right after "贷款金额".
        precondition(701, loan, 0);
        main = signedIn();
        Activity debts = row(6, "债务");
        AppRun.waitFor(() -> texts(debts).contains("房贷"));
        tap(debts.getWindow().getDecorView(), "房贷");
        Activity history = AppRun.next();
        AppRun.waitFor(() -> texts(history).contains("还款额"));
        menu(history, R.id.action_edit);
        List<String> shown = texts(AppRun.next());
        assertEquals("100000.00", shown.get(shown.indexOf("贷款金额") + 1));
    }

    @Test
    public void aCorrectedCardNumberIsLookedUpAgain() throws Exception {
        main = signedIn();
        row(7, "添加资产");
        tap(dialog(), "银行存款");
        tap(dialog(), "银行活期");
        Activity deposit = AppRun.next();
        cardNumber(deposit, R.id.layout_yinhang_kahao, R.id.layout_yinhang_yu_e, "6222021234567890123");
        AppRun.waitFor(() -> texts(deposit).contains("中国工商银行"));
        // A second number with a different bank prefix must replace the bank name shown, not keep
        // the first lookup's result.
        cardNumber(deposit, R.id.layout_yinhang_kahao, R.id.layout_yinhang_yu_e, "6225881234567890123");
        AppRun.waitFor(() -> texts(deposit).contains("招商银行"));
        deposit.finish();
        AppRun.idle();

        // Switches to the mine tab and opens the bank-card list, so the same lookup is checked on
        // the card form reached through "添加".
        main.findViewById(R.id.rb_mine).performClick();
        AppRun.idle();
        main.findViewById(R.id.rl_bank_card).performClick();
        tap(AppRun.next().getWindow().getDecorView(), "添加");
        Activity card = AppRun.next();
        cardNumber(card, R.id.layout_yinhangka_kahao, R.id.layout_yinhangka_chikaren, "6222021234567890123");
        AppRun.waitFor(() -> texts(card).contains("中国工商银行"));
        cardNumber(card, R.id.layout_yinhangka_kahao, R.id.layout_yinhangka_chikaren, "6225751234567890123");
        // On this form the lookup also has to show the card type, "信用卡", next to the bank name.
        AppRun.waitFor(() -> texts(card).containsAll(Arrays.asList("招商银行", "信用卡")));
    }

    // ------------------------------------------------------------------ helpers

    private boolean signed;

    /** The main screen of a signed-in user. */
    private Activity signedIn() throws Exception {
        signUpOnce();
        return AppRun.launch();
    }

    /**
     * JUnit makes a new instance for each test, so signed starts false in each one. Each test
     * therefore registers once, with a phone number no earlier test used.
     */
    private void signUpOnce() throws Exception {
        if (!signed) {
            AppRun.signUp(AppRun.newPhone(), "abc123");
            signed = true;
        }
    }

    /** A record the user already has, made through the app's own request. */
    private RespFinanceAdd precondition(int category, Object nameOrRequest, double balance) throws Exception {
        // Signs up before the request, because finance_add runs as the signed-in user.
        signUpOnce();
        // A ReqFinanceAdd is used as it is, and its category and balance are overwritten. A String
        // becomes the name of a new request, and any other value gives a request with no name.
        ReqFinanceAdd req = nameOrRequest instanceof ReqFinanceAdd ? (ReqFinanceAdd) nameOrRequest : new ReqFinanceAdd();
        if (nameOrRequest instanceof String) {
            req.setFname((String) nameOrRequest);
        }
        req.setCategory(category);
        req.setBalance(balance);
        // A one-slot array lets the callback hand its answer back out of the lambda. waitFor runs
        // the main looper, which is where the answer arrives.
        Object[] reply = new Object[1];
        ApiClientV1Async.finance_add(req, resp -> reply[0] = resp);
        AppRun.waitFor(() -> reply[0] != null);
        return (RespFinanceAdd) reply[0];
    }

    /** Dates a card's history entries to a year ago, as if saved then: the stand-in stamps each with its own time. */
    @SuppressWarnings("unchecked")
    private static void lastYear(String cardNumber) throws Exception {
        // Reaches through reflection into the backend's users map and each user's history list.
        // The only change is to the "created" second stamp of entries whose card_number matches.
        Field users = BackendServer.class.getDeclaredField("users");
        users.setAccessible(true);
        for (Object user : ((Map<String, Object>) users.get(AppRun.server())).values()) {
            Field history = user.getClass().getDeclaredField("history");
            history.setAccessible(true);
            for (Map<String, Object> entry : (List<Map<String, Object>>) history.get(user)) {
                if (cardNumber.equals(entry.get("card_number"))) {
                    Calendar at = Calendar.getInstance();
                    at.add(Calendar.YEAR, -1);
                    // Calendar.add moves the time back one year, and the value is then divided by
                    // 1000 to give seconds.
                    entry.put("created", at.getTimeInMillis() / 1000);
                }
            }
        }
    }

    private static Drawable icon(View row) {
        // Reads whatever drawable the row's bank icon shows.
        return ((ImageView) row.findViewById(R.id.bank_icon_id)).getDrawable();
    }

    /** Scrolls the overview to a row, taps its label (if any) and returns the screen it opens (if any). */
    private Activity row(int position, String label) throws Exception {
        RecyclerView rows = main.findViewById(R.id.recyclerview);
        // Scrolling and then idling lays the target row out and shows it. find() and texts() skip
        // any view that isn't shown.
        rows.scrollToPosition(position);
        AppRun.idle();
        if (label == null) {
            return null;
        }
        tap(main.getWindow().getDecorView(), label);
        return AppRun.next();
    }

    private static void addOtherInvestment(Activity form, String value) throws Exception {
        type(form, R.id.layout_touzi_minzi, "silver");
        type(form, R.id.layout_touzi_chengben, value);
        type(form, R.id.layout_touzi_jiazhi, value);
        save(form);
    }

    /** Taps save, then waits for the form to close or answer. */
    private static String save(Activity form) throws Exception {
        // The reset keeps an earlier toast from ending the first wait. The form must then finish
        // as well, or waitFor fails after 30 seconds.
        ShadowToast.reset();
        form.findViewById(R.id.tv_hold).performClick();
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        AppRun.waitFor(form::isFinishing);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The total a list or history screen shows above its rows. */
    private static String gold(Activity activity) {
        // Reads the total shown in R.id.zichan_topview_gold as plain text, such as "150.00".
        return ((TextView) activity.findViewById(R.id.zichan_topview_gold)).getText().toString();
    }

    private static View dialog() {
        // Always the newest dialog shown, so successive taps follow a chain of dialogs.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    private static void menu(Activity activity, int item) {
        ((BaseActivity) activity).mNavBar.getMenu().performIdentifierAction(item, 0);
        AppRun.idle();
    }

    /** Opens a list field's chooser and picks the entry at a position. */
    private static void pick(Activity activity, int field, int position) {
        // Opens the chooser by clicking the field's middle text, then takes the first ListView
        // shown in the newest dialog.
        activity.findViewById(field).findViewById(R.id.tv_layout_info_textmidid).performClick();
        AppRun.idle();
        ListView list = (ListView) first(dialog(), ListView.class);
        // getChildAt counts the rows that are laid out, so position must be among the rows already
        // shown in the list.
        list.performItemClick(list.getChildAt(position), position, position);
        AppRun.idle();
    }

    /** Types a card number, then moves on to the next field, as the bank lookup waits for. */
    private static void cardNumber(Activity form, int field, int next, String digits) {
        // The lookup starts when focus moves to the next field. idle() then runs the looper once,
        // and callers wait for the bank name.
        edit(form, field).requestFocus();
        type(form, field, digits);
        edit(form, next).requestFocus();
        AppRun.idle();
    }

    private static void type(Activity activity, int field, String text) {
        // Sets the text directly, through the first EditText shown inside the field's layout.
        edit(activity, field).setText(text);
    }

    private static EditText edit(Activity activity, int field) {
        // Returns null when the field's layout has no EditText shown.
        return (EditText) first(activity.findViewById(field), EditText.class);
    }

    private static View first(View view, Class<?> type) {
        // Searches depth first and checks the view itself before its children. It returns the
        // first view of the type that is also shown, or null.
        if (type.isInstance(view) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void longPress(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs from the matched text to the nearest view that takes long clicks, as a user's
        // press would land there.
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        AppRun.idle();
    }
}
