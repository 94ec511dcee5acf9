/*
 * Runs the credit-card bill form: card number, issuing bank, amount due, repayment day, repeat
 * reminder and bill month. initView binds the layouts, loads the repayment-day list, restores an
 * existing record, sets each field's lock or visibility by type_view, and attaches a listener to
 * the card-number field. When a long enough number is entered and the field loses focus, the
 * listener starts an asynchronous bank lookup. A successful lookup fills and shows the bank row,
 * which panduan needs before it accepts the form. onclickHold sends different extra fields
 * depending on whether the form is new or an adjustment.
 */
package com.selravo.cgj.presenter.presenter.assets.addoralter;

import android.content.Context;
import android.view.View;

import com.selravo.cgj.R;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.api.model.ReqFinanceAdd;
import com.selravo.cgj.api.model.RespCardToBank;
import com.selravo.cgj.api.model.RespCardToBankClass;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.presenter.view.zichan.ZichanFragmentView;
import com.selravo.cgj.ui.view.BankEditText;
import com.selravo.cgj.ui.view.EditArrowListLayout;
import com.selravo.cgj.ui.view.EditBankCardLayout;
import com.selravo.cgj.ui.view.EditInfoItemLayout;
import com.selravo.cgj.ui.view.EditOnlyDateItemLayout;
import com.selravo.cgj.ui.view.EditTwoTextLayout;
import com.selravo.cgj.ui.view.EditTxtCheckItemLayout;
import com.selravo.cgj.utils.StringUtil;

/***
 * 信用卡
 */
public class Xingyongka_view extends ModelViewTast {
    /**
     * Filled by the card lookup through initBankInfo or from a stored record; onclickHold reads
     * the bank name from its right-hand text.
     */
    private EditTwoTextLayout layoutfakabank;//发卡银行
    private EditBankCardLayout layoutkahao;//卡号
    private EditInfoItemLayout layouthaikuanjine;           //金额
    private EditArrowListLayout layouthuaikuanDay;
    private EditTxtCheckItemLayout layoutxunhai;
    /**
     * Repayment-day options, loaded from a resource in initView before they are given to the list
     * layout.
     */
    private String[] arrstringhuaikuan;


    /**
     * Shown and set to the current month only in the adjust type.
     */
    private EditOnlyDateItemLayout layout_zhangdan_yuefeng;//账单月份

    public Xingyongka_view(ZichanFragmentView activeView, Context mActivity) {
        super(activeView, mActivity);
    }

    @Override
    public void onclickHold() {
       // A failure anywhere below, including a non-numeric amount or a bad list index, is printed,
       // a correct entry is asked for, and nothing is sent.
       try {
           if (judge()) {
               String fname = layoutfakabank.getTvRight().getText().toString();
               String kahao = layoutkahao.getEdittextString();
               String jine = layouthaikuanjine.getEditText().getText().toString();
               double balance = Double.parseDouble(jine);
               reqFinanceAdd = new ReqFinanceAdd();
               reqFinanceAdd.setCategory(Cons.CatalogId.xyk);
               reqFinanceAdd.setCard_name(fname);
               if (StringUtil.isNotEmpty(kahao)) {
                   reqFinanceAdd.setCard_number(kahao);
               }
               // The card type is always 1 for this form.
               reqFinanceAdd.setCard_type(1);
               reqFinanceAdd.setBalance(balance);

               // TYPE_VIEW_EDIT_OLNY_REMARK has no case here, so it sends none of dead day, alert
               // loop or use time.
               switch (type_view) {//1新建  2  信息    3调整
                   case TYPE_VIEW_NEW_ADD:
                       // Dead_day is sent as text holding the zero-based list position, as the
                       // mortgage and car-loan forms send it and as initView reads it back.
                       reqFinanceAdd.setDead_day(layouthuaikuanDay.getlistPosition()+"");
                       // Starts at 0 and becomes 1 only when the repeat reminder is checked.
                       int alertLoop = 0;
                       if (layoutxunhai.ischecked()) {
                           alertLoop = 1;
                       }
                       reqFinanceAdd.setAlert_loop(alertLoop);
                       break;
                   case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
                       // The bill month goes out as a Long, so a null from the layout is passed on
                       // unchanged.
                       Long time = layout_zhangdan_yuefeng.getYearMonthOnlyShowSecondTime();
                       reqFinanceAdd.setUse_time( time);
                       break;
               }
               apiReq(reqFinanceAdd);
           }
       }catch (Exception e){
           e.printStackTrace();
           showToast("请正确输入");
       }


    }


    @Override
    public boolean judge() {

        return panduan();

    }

    @Override
    public void initView(FinanceDetailList assetsDataClass) {
        initTypeView(assetsDataClass);
        arrstringhuaikuan = mActivity.getResources().getStringArray(R.array.items_haikuanri_1_28);
        layoutfakabank = getActiveView().getView(R.id.layout_zichan_chengben);
        layoutkahao = getActiveView().getView(R.id.layout_zichan_jiage);

        layouthaikuanjine = getActiveView().getView(R.id.layout_zichan_);
        layouthuaikuanDay = getActiveView().getView(R.id.layout_fangdai_haikuan_type);
        layoutxunhai = getActiveView().getView(R.id.layout_yinhang_tixing);

        layout_zhangdan_yuefeng = getActiveView().getView(R.id.layout_zhangdan_yuefeng);
        layouthuaikuanDay.setListData(arrstringhuaikuan);


        if (assetsDataClass != null) {
            if (assetsDataClass.getBank_card() != null) {
                layoutfakabank.setTextViewMid("" + assetsDataClass.getBank_card().getCard_name());
                if (StringUtil.isNotEmpty(assetsDataClass.getBank_card().getCard_number())) {
                    layoutkahao.setEditTextString("" + assetsDataClass.getBank_card().getCard_number());
                }

            }

            // Math.abs drops the sign, so a stored balance of -1234.5 is shown without the minus.
            // A null balance leaves the field empty.
            if (assetsDataClass.getBalance() != null) {
                // Shown with two decimals by StringUtil.getdecimal2point.
                layouthaikuanjine.setTextViewMid("" + StringUtil.getdecimal2point(Math.abs(assetsDataClass.getBalance())));               //  金额
            }
            // The stored value is used as the list position, which matches how onclickHold saves
            // it.
            if (assetsDataClass.getDead_day() != null) {

                layouthuaikuanDay.setPostionAndTXT(assetsDataClass.getDead_day());
            }
            if (assetsDataClass.getAlert_loop() != null) {
                if (assetsDataClass.getAlert_loop() == 1) {
                    layoutxunhai.setCheckBox(true);
                }
            }

        } else {//为空也就是新建
            // A new bill starts on the first repayment-day option.
            layouthuaikuanDay.setPostionAndTXT(0);
        }

        // This runs after the fields are filled. In the adjust type, repayment day and repeat
        // reminder are hidden and the bill month is shown instead. In the remark-only type,
        // everything except the bill month is locked.
        switch (type_view) {//2  信息    3调整
            case TYPE_VIEW_EDIT_OLNY_REMARK:
                layoutfakabank.setEditAnable(false);
                layoutfakabank.setVisibility(View.VISIBLE);
                layoutkahao.setEditAnable(false);
                layouthaikuanjine.setEditAnable(false);
                layouthuaikuanDay.setEditAnable(false);
                layoutxunhai.setEditAnable(false);
                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
                layoutfakabank.setEditAnable(false);
                layoutfakabank.setVisibility(View.VISIBLE);
                layoutkahao.setEditAnable(false);
                layouthuaikuanDay.setVisibility(View.GONE);
                layoutxunhai.setVisibility(View.GONE);
                layout_zhangdan_yuefeng.setVisibility(View.VISIBLE);
                layout_zhangdan_yuefeng.setThisMonthTxt();
                break;
        }
        // Spaces are stripped first, so "6222 0212 3456 7890" becomes 16 digits. A lookup starts
        // only when the result reaches bank_tocard_num digits, the field has no focus, and no
        // lookup is already pending. Otherwise the pending flag is reset and the bank name
        // cleared. Any exception in the listener is printed and swallowed.
        layoutkahao.getEditText().setOnTextChangeListener(new BankEditText.SetOnTextChange() {
            @Override
            public void ontextChangedMethod(String s, boolean hasFocus) {

                try {
                    String res = s.replaceAll(" ", "");
                    // look up the issuing bank once the card number is long enough
                    if (res.length() >= bank_tocard_num && !hasFocus) {
                        if (!isapicur) {
                            apiBank_tocard(res);
                        }
                    } else {
                        isapicur = false;
                        clearBankinfo();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    public void apiReq(Object obj) {
        apiServer(0);
    }

    /**
     * Set true when a lookup starts. It is reset on a failed response or when the number gets
     * shorter or the field regains focus. After a success it stays true, so repeated change events
     * for the same number start no new call.
     */
    private boolean isapicur;

    private void apiBank_tocard(String cardnum) {
        isapicur = true;

        // The result arrives later in finish; a status of "0000" counts as success.
        ApiClientV1Async.finance_card_tobank(cardnum, new TaskFinish<RespCardToBankClass>() {

            @Override
            public void finish(RespCardToBankClass respCardToBank) {

                if ("0000".equals(respCardToBank.getStatus())) {
                    initBankInfo(respCardToBank.getData());

                } else {
                    if (StringUtil.isNotEmpty(respCardToBank.getMessage())) {
                        // An error message is shown only while the card field is still on screen.
                        if (layoutkahao.isShown()) {
                            showToast(respCardToBank.getMessage());
                        }
                    }
                    isapicur = false;
                }
            }
        });

    }

    private void initBankInfo(RespCardToBank respCardToBank) {
        // Making this row visible is what lets panduan's isShown check pass.
        layoutfakabank.setVisibility(View.VISIBLE);
        layoutfakabank.setTextViewMid("" + respCardToBank.getBank_name());


    }

    private void clearBankinfo() {
        // Only the text is cleared and the row stays visible, so panduan then fails on the empty
        // bank name with the unrecognised-number message.
        layoutfakabank.setTextViewMid("");
    }

    @Override
    String getRemarkString() {
        return null;
    }

    /**
     * The checks run in this order: card number entered, bank row shown, bank name non-empty, then
     * amount. A later check runs only if all earlier ones passed, so one failure stops validation.
     */
    public boolean panduan() {
        boolean valid = false;
        if (!edit_is_empty(layoutkahao.getEditText(), "卡号不能为空")) {
            if (!layoutfakabank.isShown()) {
                showToast("请正确输入您的银行卡号");
            } else {
                String bankname = layoutfakabank.getTvRight().getText().toString();
                if (StringUtil.isEmpty(bankname)) {
                    showToast("您的银行卡号未识别，请重新输入");

                } else {

                    if (!edit_is_empty(layouthaikuanjine.getEditText(), "当月还款金额不能为空")) {

                        valid = true;
                    }
                }
            }

        }
        return valid;
    }

    @Override
    public String getTitleName() {
        // Any type_view not listed below gives an empty title.
        String title = "";
        switch (type_view) {
            case TYPE_VIEW_NEW_ADD:
                title = "新建信用卡账单";
                break;
            case TYPE_VIEW_EDIT_OLNY_REMARK:
                title = "信用卡信息";
                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
                title = "调整信用卡账单";
                break;
        }

        return title;
    }
}
