/*
 * Detail-screen model for one bank card taken from the "bank_card" entry of the argument Bundle,
 * with getters passing the card's fields through.
 */
package com.selravo.cgj.presenter.model.mine;

import android.os.Bundle;

import com.selravo.cgj.api.model.BankCard;
import com.selravo.cgj.api.model.RespUser;
import com.selravo.cgj.presenter.model.GeneralModel;
import com.selravo.cgj.utils.UserInfoUtils;

/**
 * BankCardDetailFragment's model
 */
public class BankCardDetailModel extends GeneralModel {

    private BankCard mBankCard;
    private RespUser.User mUser;

    /**
     * The Bundle must be non-null; a missing entry leaves mBankCard null, and every field getter
     * then throws until setBankCard supplies a card.
     */
    public BankCardDetailModel(Bundle arg) {
        mBankCard = (BankCard)arg.get("bank_card");
        mUser = UserInfoUtils.getIns().getUserInfo();
    }

    public void setBankCard(BankCard bankCard) {
        this.mBankCard = bankCard;
    }

    public BankCard getBankCard() {
        return mBankCard;
    }

    public String getCardName() {
        return mBankCard.getCard_name();
    }
    public String getName() {
        return mBankCard.getName();
    }
    public String getBankSite() {
        return mBankCard.getBank_issuing();
    }

    public String getCardNum() {
        return mBankCard.getCard_number();
    }
    public String getIcon() {
        return mBankCard.getBank_icon();
    }
}
