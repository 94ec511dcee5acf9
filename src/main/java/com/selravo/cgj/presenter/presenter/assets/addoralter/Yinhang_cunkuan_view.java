/*
 * Adds or adjusts a bank deposit record. initView binds the card-number, bank, balance and remark
 * rows and fills them from an existing record when one is given. It then locks rows according to
 * type_view and starts a bank lookup once a long enough card number loses focus. A successful
 * lookup shows the bank row, and panduan requires that row before it lets a save through.
 * onclickHold validates through judge, builds reqFinanceAdd from the rows and hands off through
 * apiReq. initView must run before any other method, because the row fields stay null until it
 * assigns them.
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
import com.selravo.cgj.ui.view.EditBankCardLayout;
import com.selravo.cgj.ui.view.EditInfoItemLayout;
import com.selravo.cgj.ui.view.EditMulItemLayout;
import com.selravo.cgj.ui.view.EditTxtImageTxt;
import com.selravo.cgj.utils.StringUtil;
import com.orhanobut.logger.Logger;

public class Yinhang_cunkuan_view extends ModelViewTast {

    /**
     * The row fields are assigned only in initView; the card row also drives the bank lookup
     * through its text listener.
     */
    private EditBankCardLayout layoutkahao;
    private EditTxtImageTxt layoutbank;
    private EditInfoItemLayout layoutYuE;
    private EditMulItemLayout layoutBeizhu;
    public Yinhang_cunkuan_view(ZichanFragmentView activeView, Context mActivity) {
        super(activeView, mActivity);
    }

    @Override
    String getRemarkString(){
        // Returns the current text of the remark row's edit field, so it reflects what the user
        // typed rather than the loaded record.
        return layoutBeizhu.getEditText().getText().toString();
    }

    @Override
    public String getTitleName() {
        // A type_view that matches none of the three cases leaves the title as the empty string.
        String title="";
        switch (type_view){
            case TYPE_VIEW_NEW_ADD:title="添加银行存款";break;
            case TYPE_VIEW_EDIT_OLNY_REMARK:title="余额信息";break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:title="调整银行存款";break;
        }
        return title;
    }

    @Override
    public void onclickHold() {
        Logger.d("银行存款保存按钮");
        try {
            // Parsing runs only after judge() passes, so the amount is non-empty. Non-numeric text
            // still throws here; the catch below asks for a correct number, and no request is sent.
            if (judge()){
                String kahao = layoutkahao.getEdittextString();
                String yue = layoutYuE.getEditText().getText().toString();
                String beizhu = layoutBeizhu.getEditText().getText().toString();
                double jine  = Double.parseDouble(yue);
                //类型（201代表银行存款）
                reqFinanceAdd = new ReqFinanceAdd();
                // Every deposit saved here uses the Cons.CatalogId.yhhq category with is_bankcard
                // fixed at 1.
                reqFinanceAdd.setCategory(Cons.CatalogId.yhhq);
                reqFinanceAdd.setIs_bankcard(1);
                // An empty card number leaves card_number unset instead of sending an empty
                // string.
                if (StringUtil.isNotEmpty(kahao)){
                    reqFinanceAdd.setCard_number(kahao);
                }
                // The card name is read from the bank row, which either the lookup or initView
                // fills.
                reqFinanceAdd.setCard_name(layoutbank.getTvRight().getText().toString());
                reqFinanceAdd.setBalance(jine);
                reqFinanceAdd.setRemark(beizhu);
                // The request is also kept in the inherited reqFinanceAdd field, because apiReq
                // does not use its argument.
                apiReq(reqFinanceAdd);
            }
        }catch (Exception e){
            e.printStackTrace();
            showToast("请正确输入");
        }
    }

    @Override
    public void initView(FinanceDetailList assetsDataClass) {
        // initTypeView is given the record first, and the switch on type_view below runs after it.
        initTypeView(assetsDataClass);

        layoutkahao = getActiveView().getView(R.id.layout_yinhang_kahao);
        layoutbank = getActiveView().getView(R.id.layout_yinhang_minzi);
        layoutYuE = getActiveView().getView(R.id.layout_yinhang_yu_e);
        layoutBeizhu = getActiveView().getView(R.id.layout_yinhang_beizhu);

        layoutkahao.setFocusable(true);
        layoutkahao.setFocusableInTouchMode(true);
        layoutkahao.requestFocus();

        // Each value is copied only when present; with no record the rows keep their layout
        // defaults.
        if (assetsDataClass!=null){
            layoutYuE.setTextViewMid(""+assetsDataClass.getDecimalTwoPoint());
            if (StringUtil.isNotEmpty(assetsDataClass.getRemark()))
                layoutBeizhu.setTextViewMid(assetsDataClass.getRemark());

            // Each bank_card field is checked on its own, so a card with a name but no number
            // still shows the name and icon.
            if (assetsDataClass.getBank_card()!=null && StringUtil.isNotEmpty(assetsDataClass.getBank_card().getCard_number()))
                layoutkahao.setEditTextString(""+assetsDataClass.getBank_card().getCard_number());

            if (assetsDataClass.getBank_card()!=null && StringUtil.isNotEmpty(assetsDataClass.getBank_card().getBank_icon()))
                layoutbank.setIvMidImage(assetsDataClass.getBank_card().getBank_icon());

            if (assetsDataClass.getBank_card()!=null && StringUtil.isNotEmpty(assetsDataClass.getBank_card().getCard_name())){
                layoutbank.setTextViewMid(assetsDataClass.getBank_card().getCard_name());
                layoutbank.setVisibility(View.VISIBLE);
            }

        }

        //type_view    //新建1
        switch (type_view){
            case TYPE_VIEW_NEW_ADD://新建
                if (layoutkahao != null){
                    layoutkahao.RequestFocus();
                }
                break;
            case TYPE_VIEW_EDIT_OLNY_REMARK://余额信息
                // Balance-info mode locks both the card number and the amount, leaving only the
                // remark editable. Adjust mode locks only the card number.
                layoutkahao.setEditAnable(false);
                layoutYuE.setEditAnable(false);
                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK: //调整
                layoutkahao.setEditAnable(false);
                break;
        }

        // A lookup fires only when the digits, with spaces removed, reach bank_tocard_num and the
        // field has lost focus. For example, "6222 0212 3456" becomes 12 characters. Any change
        // while the field has focus, or a number below the threshold, resets isapicur and clears
        // the label, so the changed number triggers a fresh lookup.
        layoutkahao.getEditText().setOnTextChangeListener(new BankEditText.SetOnTextChange() {
            @Override
            public void ontextChangedMethod(String s,boolean hasFocus) {
                // Any exception from trimming or starting the lookup is printed and dropped, and
                // the listener returns normally.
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
    }

    @Override
    public boolean judge() {
        return panduan();
    }

    @Override
    public void apiReq(Object obj) {
        // The argument is ignored; only the number 121 is passed to apiServer.
        apiServer(121);
    }

    public boolean  panduan(){
        boolean result=false;
        // The && chain stops at the first empty field, so the amount check runs only when a card
        // number is present.
        if (!edit_is_empty(layoutkahao.getEditText(),"卡号不能为空")&&
                !edit_is_empty(layoutYuE.getEditText(),"金额不能为空")){
            // A hidden bank row rejects the save before the bank name is checked.
            if (!layoutbank.isShown()){
                showToast("请正确输入您的银行卡号");
            }else {
                String bankname = layoutbank.getTvRight().getText().toString();
                if (StringUtil.isEmpty(bankname)){
                    showToast("您的银行卡号未识别，请重新输入");
                }else {
                    String faka = layoutbank.getTvRight().getText().toString();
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

    //防止重复调接口
    private boolean isapicur = false;
    /**
     * isapicur is set before the request, so further text events during the call start no second
     * lookup. It stays true after a success and is cleared on a failed status or by the listener
     * when the number changes.
     */
    private void apiBank_tocard(String cardnum) {
        isapicur = true;
        ApiClientV1Async.finance_card_tobank(cardnum, new TaskFinish<RespCardToBankClass>() {
            @Override
            public void finish(RespCardToBankClass respCardToBank) {
                // Only status "0000" fills the bank row. Any other status shows the server message
                // if there is one and re-enables the lookup.
                if ("0000".equals(respCardToBank.getStatus())){
                    initBankInfo(respCardToBank.getData());
                }else {
                    if (StringUtil.isNotEmpty(respCardToBank.getMessage())){
                        // The toast is skipped when the card row is not on screen.
                        if (layoutkahao.isShown()){
                            showToast(respCardToBank.getMessage());
                        }
                    }
                    isapicur = false;
                }
            }
        });
    }

    private void initBankInfo(RespCardToBank respCardToBank){
        layoutbank.setVisibility(View.VISIBLE);
        layoutbank.setIvMidImage(respCardToBank.getBank_icon());
        layoutbank.setTextViewMid(respCardToBank.getBank_name());
    }

    /**
     * Clears the icon and name but leaves the row's visibility as it was.
     */
    private void clearBankinfo(){
        layoutbank.setImageClear();
        layoutbank.setTextViewMid("");
    }
}
