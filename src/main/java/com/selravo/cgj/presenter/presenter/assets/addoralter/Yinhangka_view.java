/*
 * Adds a bank card. initView loads the card-type labels, binds the type, bank, holder, number and
 * branch rows, and watches the number to trigger a bank lookup. A successful lookup fills the type
 * and bank rows and records type_card and urlIcon. onclickHold copies these values into a BankCard
 * once panduan passes. apiReq sends the card directly through ApiClientV1Async rather than
 * apiServer, and on success posts it on the EventBus and finishes the activity. initView neither
 * calls initTypeView nor reads the record it receives.
 */
package com.selravo.cgj.presenter.presenter.assets.addoralter;

import android.content.Context;
import android.view.View;

import com.selravo.cgj.R;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.BankCard;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.api.model.RespBankCard;
import com.selravo.cgj.api.model.RespCardToBank;
import com.selravo.cgj.api.model.RespCardToBankClass;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.presenter.view.zichan.ZichanFragmentView;
import com.selravo.cgj.ui.view.BankEditText;
import com.selravo.cgj.ui.view.EditBankCardLayout;
import com.selravo.cgj.ui.view.EditInfoItemLayout;
import com.selravo.cgj.ui.view.EditTwoTextLayout;
import com.selravo.cgj.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class Yinhangka_view extends ModelViewTast {
    private EditTwoTextLayout layoutkapianType;
    private EditTwoTextLayout layoutkafakayinhang;
    private EditInfoItemLayout layoutkachikaren;
    private EditBankCardLayout layoutkakahao;
    private EditInfoItemLayout layoutkakaihuwangdian;
    /**
     * Labels from R.array.items_bank_type; initBankInfo reads indexes 0 and 1, so the array needs
     * at least two entries.
     */
    private String[] arrbankType ;
    /**
     * Holds the icon from a lookup that returned one; clearBankinfo sets it back to null.
     */
    private String urlIcon;

    public Yinhangka_view(ZichanFragmentView activeView, Context mActivity) {
        super(activeView, mActivity);
    }

    @Override
    String getRemarkString(){
        return null;
    }

    @Override
    public void onclickHold() {
        if (judge()){
            // The bank name is read from the row that the lookup fills.
            String faka = layoutkafakayinhang.getTvRight().getText().toString();
            String chikaren = layoutkachikaren.getEditText().getText().toString();
            String wangdian = layoutkakaihuwangdian.getEditText().getText().toString();
            String kahao = layoutkakahao.getEdittextString();
            BankCard bankCard = new BankCard();
            // type_card is null until a lookup succeeds, and while it is null the card type stays
            // unset.
            if (type_card!=null)bankCard.setCard_type((long)type_card.intValue());
            bankCard.setCard_name(faka);
            bankCard.setName(chikaren);
            bankCard.setCard_number(kahao);
            bankCard.setBank_issuing(wangdian);
            if (StringUtil.isNotEmpty(urlIcon))bankCard.setBank_icon(urlIcon);
            apiReq(bankCard);
        }
    }

    @Override
    public boolean judge() {
        return panduan();
    }

    @Override
    public void initView(FinanceDetailList assetsDataClass) {
        // Loaded before the listener is attached, so initBankInfo can index the array whenever a
        // lookup returns.
        arrbankType = mActivity.getResources().getStringArray(R.array.items_bank_type);

        layoutkapianType = getActiveView().getView(R.id.layout_yinhangka_kapiantype);
        layoutkafakayinhang = getActiveView().getView(R.id.layout_yinhangka_fakayinhang);
        layoutkachikaren = getActiveView().getView(R.id.layout_yinhangka_chikaren);
        layoutkakahao = getActiveView().getView(R.id.layout_yinhangka_kahao);
        layoutkakaihuwangdian = getActiveView().getView(R.id.layout_yinhangka_wangdian);


        // A lookup fires only once the digits, with spaces removed, reach bank_tocard_num and the
        // field has lost focus. isapicur blocks repeats until the number changes or a lookup
        // fails.
        layoutkakahao.getEditText().setOnTextChangeListener(new BankEditText.SetOnTextChange() {
            @Override
            public void ontextChangedMethod(String s, boolean hasFocus) {
                try {
                    String res = s.replaceAll(" ", "");
                    if (res.length() >=bank_tocard_num && !hasFocus) {
                        if (!isapicur){
                            apiBank_tocard(res);
                        }

                    }else{
                        isapicur = false;
                        clearBankinfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (layoutkakahao != null){
            layoutkakahao.requestFocus();
        }
    }

    /**
     * type_card keeps the value from the last successful lookup. clearBankinfo resets the labels
     * and urlIcon.
     */
    private Integer type_card;
    //防止重复调接口
    private boolean isapicur = false;
    private void apiBank_tocard(String cardnum) {
        isapicur = true;
        ApiClientV1Async.finance_card_tobank(cardnum, new TaskFinish<RespCardToBankClass>() {
            @Override
            public void finish(RespCardToBankClass respCardToBank) {
                // On "0000" isapicur stays true, so the same complete number is not looked up
                // again. Other statuses show the message if there is one and re-enable the lookup.
                if ("0000".equals(respCardToBank.getStatus())){
                    initBankInfo(respCardToBank.getData());
                }else {
                    if (StringUtil.isNotEmpty(respCardToBank.getMessage())){
                        showToast(respCardToBank.getMessage());
                    }
                    isapicur = false;
                }
            }
        });
    }

    private void initBankInfo(RespCardToBank respCardToBank){
        layoutkapianType.setVisibility(View.VISIBLE);
        layoutkafakayinhang.setVisibility(View.VISIBLE);
        // is_credit 0 selects label 0 and type_card 0; null or any other value, such as 1, selects
        // label 1 and type_card 1.
        if (respCardToBank.getIs_credit()!=null&&respCardToBank.getIs_credit()==0){
            layoutkapianType.setTextViewMid(arrbankType[0]);
            type_card = 0;
        }else {
            layoutkapianType.setTextViewMid(arrbankType[1]);
            type_card=1;
        }
        // An empty icon leaves urlIcon unchanged.
        if (StringUtil.isNotEmpty(respCardToBank.getBank_icon())){
            urlIcon=respCardToBank.getBank_icon();
        }
        layoutkafakayinhang.setTextViewMid(respCardToBank.getBank_name()+"");
    }

    /**
     * Row visibility stays as initBankInfo set it.
     */
    private void clearBankinfo(){
        layoutkafakayinhang.setTextViewMid("");
        layoutkapianType.setTextViewMid("");
        urlIcon = null;
    }

    @Override
    public void apiReq(Object obj) {
        ApiClientV1Async.addBankCard((BankCard) obj, new TaskFinish<RespBankCard>() {
            @Override
            public void finish(RespBankCard respBankCard) {
                // The server message is shown whatever the status, before the status is checked.
                if (StringUtil.isNotEmpty(respBankCard.getMessage())){
                    showToast(respBankCard.getMessage());
                }
                if ("0000".equals(respBankCard.getStatus())){
                    BankCard respdata = respBankCard.getData();
                    // The saved card from the response is posted under Cons.EB_MINE_ADD_BANK_INFO
                    // before the activity is finished.
                    EventBus.getDefault().post(new EventCenter<BankCard>(Cons.EB_MINE_ADD_BANK_INFO,respdata));
                    getActiveView().getThisActivity().finish();
                }
            }
        });
    }

    @Override
    public String getTitleName() {
        return "添加银行卡";
    }

    public boolean  panduan(){
        boolean result=false;
        // The checks run in order: card number, bank row shown, holder, branch, then a recognised
        // bank name. The first failing check stops the rest.
        if (!edit_is_empty(layoutkakahao.getEditText(),"卡号不能为空")){
            if (!layoutkafakayinhang.isShown()){
                showToast("请正确输入您的银行卡号");
            }else {
                if (!edit_is_empty(layoutkachikaren.getEditText(),"持卡人不能为空")&&
                        !edit_is_empty(layoutkakaihuwangdian.getEditText(),"开户网点不能为空")){
                    String faka = layoutkafakayinhang.getTvRight().getText().toString();
                    if (StringUtil.isEmpty(faka)){
                        showToast("您的银行卡号未识别，请重新输入");
                    }else {
                        result=true;
                    }
                }
            }
        }
        return result;
    }
}
