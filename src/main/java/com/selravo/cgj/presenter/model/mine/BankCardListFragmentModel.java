/*
 * Holds bank cards split into credit and debit lists, filled from the bank-list API response. It
 * offers lookup by id, replacement and removal on whichever list the isDebitCard flag selects.
 */
package com.selravo.cgj.presenter.model.mine;

import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.BankCard;
import com.selravo.cgj.api.model.RespBankCards;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.presenter.model.GeneralModel;

import java.util.List;

public class BankCardListFragmentModel extends GeneralModel {

    public BankCardListFragmentModel() {
    }

    private List<BankCard> mCreditBankCards;
    private List<BankCard> mDebitBankCards;

    /**
     * Only starts the asynchronous request; the lists stay null until the caller hands the
     * response to setBankCards.
     */
    public void getBankCards(TaskFinish<RespBankCards> taskFinish) {
        ApiClientV1Async.getBankList(taskFinish);
    }

    public void setBankCards(RespBankCards bankCards) {
        this.mCreditBankCards = bankCards.getData().getBankcard_list_credit();
        this.mDebitBankCards = bankCards.getData().getBankcard_list_debit();
    }

    /**
     * Linear search by id that returns the first match or -1; for ids [5, 9] and itemId 9 it
     * returns 1.
     */
    public int getItemPosition(long itemId, boolean isDebitCard) {
        List<BankCard> lists = getBankCards(isDebitCard);
        int position = -1;
        int size = lists.size();
        for (int i=0; i<size; i++) {
            BankCard tmp = lists.get(i);
            if (tmp.getId() == itemId) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * The position must be valid, such as a non-negative getItemPosition result; -1 throws
     * IndexOutOfBoundsException.
     */
    public void updateItem(int position, BankCard updateItem,  boolean isDebitCard) {
        getBankCards(isDebitCard).set(position, updateItem);
    }

    public void deleteItem(int position,  boolean isDebitCard) {
        getBankCards(isDebitCard).remove(position);
    }

    public List<BankCard> getBankCards(boolean isDebitCard) {
        return isDebitCard ? mDebitBankCards : mCreditBankCards;
    }
}
