/*
 * Builds the add/adjust form for a fixed-term bank deposit. initView binds seven field layouts,
 * loads the term and rate string arrays, fills fields from an existing FinanceDetailList or sets
 * defaults, and wires two listeners. Typing a card number triggers a server lookup through
 * apiBank_tocard; its reply either fills and locks the bank-name field or unlocks it again, and
 * isapicur and isBankCard are the state these paths share. Choosing a term moves the reminder date
 * and sets the rate from the array entry at the same position. onclickHold validates with panduan,
 * builds a ReqFinanceAdd and submits through apiServer(0).
 */
package com.selravo.cgj.presenter.presenter.assets.addoralter;

import android.content.Context;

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
import com.selravo.cgj.ui.view.EditDateCheckItemLayout;
import com.selravo.cgj.ui.view.EditInfoItemLayout;
import com.selravo.cgj.ui.view.EditMulItemLayout;
import com.selravo.cgj.utils.StringUtil;

public class Yinhang_cunkuan_dingqi_view extends ModelViewTast {
    private EditInfoItemLayout layoutYuE;
    private EditBankCardLayout layoutkahao;
    private EditMulItemLayout layoutBeizhu;
    private EditDateCheckItemLayout layouttixing;
    private EditArrowListLayout layoutqixian;
    private EditInfoItemLayout layoutyinhang;
    private EditInfoItemLayout layoutlilv;

    /**
     * These hold the term labels and default rates read from resources in initView. They are
     * paired by index, so the rate array needs an entry for every term position.
     */
    private String[] arrstring;
    private String[] arrstringlilv;

    /**
     * isBankCard becomes true after a lookup returns a bank name. isapicur is true while a lookup
     * is pending or after one succeeded, which stops the text listener from sending another.
     */
    private boolean isBankCard;
    private boolean isapicur;

    public Yinhang_cunkuan_dingqi_view(ZichanFragmentView activeView, Context mActivity) {
        super(activeView, mActivity);
    }


    @Override
    public String getTitleName() {

        String title = "";
        switch (type_view) {
            case TYPE_VIEW_NEW_ADD:
                title = "添加银行存款";
                break;
            case TYPE_VIEW_EDIT_OLNY_REMARK:
                title = "余额信息";
                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
                title = "调整银行存款";
                break;
        }
        return title;
    }

    @Override
    public void apiReq(Object obj) {
        apiServer(0);
    }

    @Override
    String getRemarkString() {
        // The remark returned here is the current text of layoutBeizhu.
        return layoutBeizhu.getEditText().getText().toString();
    }

    @Override
    public void onclickHold() {
        // Any exception is caught, not only number-format ones, so a failure while building the
        // request ends in a toast and nothing is submitted.
        try {
            if (judge()) {
                String kahao = layoutkahao.getEdittextString();
                String yue = layoutYuE.getEditText().getText().toString();
                String beizhu = layoutBeizhu.getEditText().getText().toString();
                String cardname = layoutyinhang.getEditText().getText().toString();
                String lilvStr = layoutlilv.getEditText().getText().toString();

                double jine = Double.parseDouble(yue);
                // panduan requires the rate field, so it is always parsed here; for example,
                // "2.75" becomes 2.75 and goes into deposit_rate.
                double lilv = Double.parseDouble(lilvStr);

                reqFinanceAdd = new ReqFinanceAdd();
                reqFinanceAdd.setCategory(Cons.CatalogId.yhdq);
                // is_bankcard is always sent as 1, whether or not the card lookup found a bank.
                reqFinanceAdd.setIs_bankcard(1);
                if (StringUtil.isNotEmpty(kahao)) {
                    reqFinanceAdd.setCard_number(kahao);
                }
                reqFinanceAdd.setBalance(jine);
                reqFinanceAdd.setDeposit_rate(lilv);
                reqFinanceAdd.setCard_name(cardname);
                if (layouttixing.ischecked()) {
                    reqFinanceAdd.setAlert_time_setting(1);
                } else {
                    reqFinanceAdd.setAlert_time_setting(0);
                }
                reqFinanceAdd.setAlert_time(layouttixing.getsecondTime());
                // The term is sent as its list position, not its label, and initView restores it
                // from cun_time with setPostionAndTXT.
                reqFinanceAdd.setCun_time(layoutqixian.getlistPosition());
                reqFinanceAdd.setRemark(beizhu);
                apiReq(reqFinanceAdd);
            }
        } catch (Exception e) {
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

        arrstring = mActivity.getResources().getStringArray(R.array.items_category_bank_dingqi_strings);
        arrstringlilv = mActivity.getResources().getStringArray(R.array.items_category_bank_dingqi_lilv);
        layoutyinhang = getActiveView().getView(R.id.layout_yinhang_minzi);
        layoutkahao = getActiveView().getView(R.id.layout_yinhang_kahao);
        layoutYuE = getActiveView().getView(R.id.layout_yinhang_yu_e);
        layoutqixian = getActiveView().getView(R.id.layout_yinhang_qixian);
        layouttixing = getActiveView().getView(R.id.layout_yinhang_tixing);
        layoutBeizhu = getActiveView().getView(R.id.layout_yinhang_beizhu);
        layoutlilv = getActiveView().getView(R.id.layout_yinhang_nian_lilv);


        // The term list must be filled before setPostionAndTXT below, which selects by position
        // within it.
        layoutqixian.setListData(arrstring);

        if (assetsDataClass != null) {
            // A linked bank card supplies the number and bank name. Without one, the record's
            // fname and platform fill the same two fields.
            if (assetsDataClass.getBank_card() != null) {
                layoutkahao.setEditTextString("" + assetsDataClass.getBank_card().getCard_number());
                layoutyinhang.setTextViewMid("" + assetsDataClass.getBank_card().getCard_name());
            } else {
                layoutkahao.setEditTextString("" + assetsDataClass.getFname());
                layoutyinhang.setTextViewMid("" + assetsDataClass.getPlatform());
            }

            if (assetsDataClass.getDeposit_rate() != null)
                layoutlilv.setTextViewMid("" + assetsDataClass.getDeposit_rate());
            layoutYuE.setTextViewMid("" + assetsDataClass.getDecimalTwoPoint());

            if (StringUtil.isNotEmpty(assetsDataClass.getRemark())) {
                layoutBeizhu.setTextViewMid(assetsDataClass.getRemark());
            }

            if (assetsDataClass.getCun_time() != null)
                layoutqixian.setPostionAndTXT(assetsDataClass.getCun_time());

            if (assetsDataClass.getAlert_time_setting() != null && assetsDataClass.getAlert_time_setting() == 1) {
                layouttixing.setCheckBox(true);
            }
            if (assetsDataClass.getAlert_time() != null) {
                layouttixing.setTxDateString(assetsDataClass.getAlert_time());
            }
        }
        else {
            // New records default to term position 0, with reminder offsets (0, 3, 1) and rate
            // arrstringlilv[0]. These are exactly what choosing position 0 in the listener would
            // set, so a new form matches its preselected term.
            layoutqixian.setPostionAndTXT(0);
            layouttixing.setCheckBox(true);
            layouttixing.setAddYearMonthDay(0, 3, 1, true);
            layoutlilv.setTextViewMid(arrstringlilv[0]);
        }

        // This switch runs after the fields are filled, so the remark-only and adjust types lock
        // the card and bank fields with their loaded values. Only a new form requests focus on the
        // card field.
        switch (type_view) {
            case TYPE_VIEW_NEW_ADD:
                if (layoutkahao != null) {
                    layoutkahao.RequestFocus();
                }
                break;
            case TYPE_VIEW_EDIT_OLNY_REMARK:
                layoutyinhang.setEditAnable(false);
                layoutkahao.setEditAnable(false);
                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
                layoutyinhang.setEditAnable(false);
                layoutkahao.setEditAnable(false);
                break;


        }

        layoutkahao.getEditText().setOnTextChangeListener(new BankEditText.SetOnTextChange() {
            @Override
            public void ontextChangedMethod(String s, boolean hasFocus) {
                try {
                    // Spaces are stripped before the length check, so "1234 5678 9012" counts as
                    // 12 characters against the inherited bank_tocard_num.
                    String res = s.replaceAll(" ", "");
                    // A number that is too short, or a field that still has focus, resets the
                    // lookup: isapicur becomes false and the bank-name field is unlocked. With
                    // enough digits and no focus, at most one lookup is sent until the next reset.
                    if (res.length() < bank_tocard_num || hasFocus) {
                        isapicur = false;
                        clearBankinfo();
                    } else {
                        if (isapicur == false)
                            apiBank_tocard(res);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Choosing a deposit term moves the reminder date and fills in the matching rate
        layoutqixian.setChangeItemList(new EditArrowListLayout.ChangeItemList() {
            @Override
            public void onchangeItem(int position) {
                boolean needmax = true;
                // Positions 0 to 5 pass offsets (0,3,1), (0,6,1), (1,0,1), (2,0,1), (3,0,1) and
                // (5,0,1) in setAddYearMonthDay's argument order. Any other position leaves the
                // reminder date unchanged.
                switch (position) {
                    case 0:

                        layouttixing.setAddYearMonthDay(0, 3, 1, needmax);
                        break;
                    case 1:
                        layouttixing.setAddYearMonthDay(0, 6, 1, needmax);
                        break;
                    case 2:

                        layouttixing.setAddYearMonthDay(1, 0, 1, needmax);
                        break;
                    case 3:

                        layouttixing.setAddYearMonthDay(2, 0, 1, needmax);
                        break;
                    case 4:

                        layouttixing.setAddYearMonthDay(3, 0, 1, needmax);
                        break;
                    case 5:

                        layouttixing.setAddYearMonthDay(5, 0, 1, needmax);
                        break;
                }
                // The rate is overwritten on every term change, replacing whatever the user had
                // typed into it.
                layoutlilv.setTextViewMid(arrstringlilv[position]);
            }

            @Override
            public void onchangeItem(int position, int type) {

            }
        });


    }


    private void apiBank_tocard(String cardnum) {
        // isapicur is set before the asynchronous call, so text changes that arrive before the
        // reply do not start a second lookup.
        isapicur = true;
        ApiClientV1Async.finance_card_tobank(cardnum, new TaskFinish<RespCardToBankClass>() {
            @Override
            public void finish(RespCardToBankClass respCardToBank) {
                // Only the status "0000" leads to filling the bank info. Any other status resets
                // isapicur so a later text change can retry, and clears the bank info.
                if ("0000".equals(respCardToBank.getStatus())) {
                    initBankInfo(respCardToBank.getData());
                } else {
                    // The server message is shown only while the card field is still on screen.
                    if (StringUtil.isNotEmpty(respCardToBank.getMessage()) && layoutkahao.isShown()) {
                        showToast(respCardToBank.getMessage());
                    }
                    isapicur = false;
                    clearBankinfo();
                }
            }
        });
    }

    private void initBankInfo(RespCardToBank respCardToBank) {
        // An empty bank name changes nothing: the field stays editable and isBankCard keeps its
        // value.
        if (StringUtil.isNotEmpty(respCardToBank.getBank_name())) {
            layoutyinhang.setTextViewMid(respCardToBank.getBank_name());
            layoutyinhang.setEditAnable(false);
            isBankCard = true;
        }
    }

    private void clearBankinfo() {
        isBankCard = false;
        // Re-enables the bank-name field when it is disabled. The text already in it is left as
        // is.
        if (layoutyinhang.getEditText().isEnabled() == false) {
            layoutyinhang.setEditAnable(true);
        }
    }

    public boolean panduan() {
        boolean valid = false;
        // The card number is checked first on its trimmed text, so an entry of only spaces counts
        // as empty.
        String kahao = layoutkahao.getEdittextString();
        if (StringUtil.isEmpty(kahao.trim())) {
            showToast("卡号或者存单号不能为空");
        } else if (!edit_is_empty(layoutyinhang.getEditText(), "存款银行不能为空")
                && !edit_is_empty(layoutYuE.getEditText(), "金额不能为空")
                && !edit_is_empty(layoutlilv.getEditText(), "利率不能为空")
                ) {
            // All four text checks must pass before the reminder is checked. A null reminder time
            // blocks saving even when the reminder checkbox is off.
            Long alertTime = layouttixing.getsecondTime();
            if (alertTime == null) {
                showToast("请设置到期提醒时间");
            } else {
                valid = true;
            }
        }
        return valid;
    }
}
